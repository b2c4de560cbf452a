/*
 * Builds the bottom action bar of the post comment detail screen by giving BottomActions one
 * callback per action. The vote, comment, save and share callbacks each create a new View, set
 * only its id, and pass it to the fragment's onClick, so the fragment's click handling runs them.
 * The award callback opens the awards sheet directly. Each callback is remembered against its
 * keys, so recomposition reuses the same lambda.
 */
package pdb.app.profilebase.post

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.R
import pdb.app.profilebase.comment.BottomActions
import pdb.app.profilebase.databinding.ViewPsotCommentSourceContentBinding
import unnamed.AnalyticsTracker
import unnamed.BottomActionsState
import unnamed.ContentType

@Composable
internal fun CommentContentComposable(
    state: BottomActionsState,
    fragment: PostCommentDetailFragment,
    binding: ViewPsotCommentSourceContentBinding
) {
    // A new View is created on every click. Only its id is set, so onClick receives nothing else
    // about the source.
    val onVoteUpClick = remember(fragment) { { fragment.onClick(View(fragment.requireContext()).apply { id = R.id.ivVote }) } }
    val onVoteDownClick = remember(fragment) { { fragment.onClick(View(fragment.requireContext()).apply { id = pdb.app.common.R.id.ivDownVote }) } }
    val onCommentClick = remember(fragment) { { fragment.onClick(View(fragment.requireContext()).apply { id = R.id.tvCommentContent }) } }
    // Binding is a key because toTopDiff is read from the banner state when the user clicks.
    // Nothing happens unless the post state exists, holds a post, and that post has a non-null id.
    val onAwardClick = remember(fragment, binding) {
        {
            val r = fragment.viewModel.postState.value
            if (r != null) {
                val post = r.value
                if (post != null) {
                    post.id()?.let {
                        AnalyticsTracker.logEvent("postAwardClick")
                        AwardsConsumeSheet.show(
                            fragment.parentFragmentManager,
                            source = ContentType.ANALYSIS,
                            sourceId = it,
                            sourceName = "post_op",
                            toTopDiff = binding.awardBannerView.state.value.toTopDiff
                        )
                    }
                }
            }
        }
    }
    val onSaveClick = remember(fragment) { { fragment.onClick(View(fragment.requireContext()).apply { id = R.id.ivSave }) } }
    val onShareClick = remember(fragment) { { fragment.onClick(View(fragment.requireContext()).apply { id = R.id.ivShare }) } }
    // The callbacks go in positional order and must match BottomActions' parameter order.
    BottomActions(state, onVoteUpClick, onVoteDownClick, onCommentClick, onAwardClick, onSaveClick, onShareClick)
}
