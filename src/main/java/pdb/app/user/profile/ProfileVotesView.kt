/*
 * Shows a profile's vote summary in a classic Android view by hosting Compose content. The host
 * posts a ProfileVotesState into votesState and sets the three click callbacks. Content observes
 * that state and picks one of two vote layouts from a remotely configured layout key, crossfading
 * when the key changes. Each callback is read only at click time, so it can be assigned or
 * replaced after the view is composed.
 */
package pdb.app.user.profile

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.map
import unnamed.AppPreferences
import unnamed.RemoteConfig as GuideRepository
import unnamed.ProfileVotes
import unnamed.ProfileVotesLarge
import unnamed.ProfileVotesState
import unnamed.valueOrDefault

class ProfileVotesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * A null callback makes the matching click do nothing, because each is invoked with
     * ?.invoke().
     */
    var onRequestVote: (() -> Unit)? = null
    var onAboutClick: (() -> Unit)? = null
    var onAllVotesClick: (() -> Unit)? = null
    /**
     * The starting state has enableVote false, so the view stays GONE until the host posts a state
     * that enables voting.
     */
    val votesState = MutableLiveData(ProfileVotesState(null, null, null, null, 0, false))

    // Maps each config update to the "profileLayout" value, with the stored layout as fallback
    private val layoutFlow = GuideRepository.configFlow()
        .map { config ->
            valueOrDefault(AppPreferences.INSTANCE.profileLayout) {
                config.getString("profileLayout")
            }
        }

    @Composable
    override fun Content() {
        // When the observed value is null, nothing is composed for that pass.
        val state = votesState.observeAsState().value ?: return
        // Visibility is reassigned on every recomposition, so it always follows the latest
        // enableVote flag.
        visibility = if (state.enableVote) VISIBLE else GONE

        // Seeding with the stored layout lets the first frame use it before the config flow emits
        // anything.
        val layout = layoutFlow.collectAsState(AppPreferences.INSTANCE.profileLayout).value

        // Only the exact string "large_mbti" selects the large layout; any other value, including
        // null, shows the compact card.
        Crossfade(layout) { l ->
            if (l == "large_mbti") {
                ProfileVotesLarge(
                    modifier = Modifier,
                    type = state.mbti,
                    status = state.mbtiLetterStatus,
                    functions = state.cognitiveFunctions,
                    list = state.voteBreakdowns,
                    said = state.reportedSaid,
                    voteCount = state.voteCount,
                    highlighted = state.enableVote,
                    onRequestVote = {
                        onRequestVote?.invoke()
                    },
                    onAboutClick = {
                        onAboutClick?.invoke()
                    },
                    onAllVotesClick = {
                        onAllVotesClick?.invoke()
                    })
            } else {
                // The compact card alone gets a 12dp rounded background in black at alpha 0x4D
                // (about 30% opacity) plus 12dp padding; the large layout gets a bare Modifier.
                ProfileVotes(
                    modifier = Modifier
                        .background(Color(0x4D000000), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    type = state.mbti,
                    status = state.mbtiLetterStatus,
                    functions = state.cognitiveFunctions,
                    list = state.voteBreakdowns,
                    said = state.reportedSaid,
                    voteCount = state.voteCount,
                    highlighted = state.enableVote,
                    onRequestVote = {
                        onRequestVote?.invoke()
                    },
                    onAboutClick = {
                        onAboutClick?.invoke()
                    },
                    onAllVotesClick = {
                        onAllVotesClick?.invoke()
                    })
            }
        }
    }
}
