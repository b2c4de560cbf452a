/*
 * Records where a reaction was tapped. Each call, whether made directly or through `invoke`,
 * writes the tap offset paired with this reaction into the shared state and replaces any earlier
 * pair.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import pdb.app.repo.profile.reaction.ProfileUserReaction

class TapPositionHandler(
     val reaction: ProfileUserReaction,
     private val state:  MutableState<Pair<Offset, ProfileUserReaction>?>
) :  (Offset) -> Unit {
     fun onTapAt(offset: Offset) {
        state.value = offset to reaction
    }

    override fun invoke(offset: Offset) {
         onTapAt(offset)
    }

}
