/*
 * Pushes a new award state into the source view's banner and then into the fragment's current
 * state.
 */
package pdb.app.profilebase.comment

import kotlinx.coroutines.flow.update
import pdb.app.common.UserContext
import pdb.app.profilebase.databinding.ViewCommentSourceContentBinding
import unnamed.AwardBannerState as AwardState

class SourceStateUpdater(
    private val sourceBinding: ViewCommentSourceContentBinding,
    private val fragment: CommentDetailFragment
) {
    suspend operator fun invoke(newState: AwardState) {
        // update swaps in the copy atomically and keeps the banner fields other than these four.
        sourceBinding.awardBannerView.state.update {
            it.copy(
                supportedCount = newState.supportedCount,
                awardPoints = newState.awardPoints,
                awardUsers = newState.awardUsers,
                toTopDiff = newState.toTopDiff
            )
        }
        // Mirrors the award count and whether the current user is among the awarders.
        val v = fragment.currentState.value?.copy(
            awardPoint = newState.awardPoints,
            isAwarded = newState.awardUsers.any {
                // An empty awardUsers list yields false.
                UserContext.isCurrentUser(it.id)
            }
        )
        // If currentState holds null, the copy is null too and null is stored.
        fragment.currentState.value = v
    }
}
