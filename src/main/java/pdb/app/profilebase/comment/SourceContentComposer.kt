/*
 * Builds the Compose bottom action bar for the source comment and connects its buttons to the
 * fragment. Vote, down-vote, comment, save and share go through the fragment's existing onClick by
 * view id. The award button opens the awards sheet directly.
 */
package pdb.app.profilebase.comment

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pdb.app.base.R as BaseR
import pdb.app.common.R as CommonR
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ViewCommentSourceContentBinding
import unnamed.BottomActionsState as ActionBarState
import unnamed.AnalyticsTracker
import unnamed.ContentType as AwardTarget
import unnamed.CommentItem

class SourceContentComposer(
    private val zk: ActionBarState,
    private val fragment: CommentDetailFragment,
    private val binding: ViewCommentSourceContentBinding
) {
    @Composable
    fun composeContent() {
        // Each callback is remembered per fragment, and also per binding for awards, so
        // BottomActions gets the same lambdas across recompositions until those change.
        val onVote = remember(fragment) {
            { clickVote(fragment) }
        }

        val onDownVote = remember(fragment) {
            { clickDownVote(fragment) }
        }

        val onContent = remember(fragment) {
            { clickContent(fragment) }
        }

        val onAward = remember(fragment, binding) {
            { openAwardsSheet(fragment, binding) }
        }

        val onSave = remember(fragment) {
            { clickSave(fragment) }
        }

        val onShare = remember(fragment) {
            { clickShare(fragment) }
        }

        BottomActions(
            state = zk,
            onVoteUpClick = onVote,
            onVoteDownClick = onDownVote,
            onCommentClick = onContent,
            onAwardClick = onAward,
            onSaveClick = onSave,
            onShareClick = onShare
        )
    }

    companion object {
        /**
         * Each helper makes a throwaway View that carries the id of the matching widget and hands
         * it to onClick, which branches on that id; requireContext throws if the fragment is
         * detached.
         */
        fun clickVote(fragment: CommentDetailFragment) {
            val v = View(fragment.requireContext())
            v.id = R.id.ivVote
            fragment.onClick(v)
        }

        fun clickDownVote(fragment: CommentDetailFragment) {
            val v = View(fragment.requireContext())
            v.id = CommonR.id.ivDownVote
            fragment.onClick(v)
        }

        fun clickContent(fragment: CommentDetailFragment) {
            val v = View(fragment.requireContext())
            v.id = R.id.tvCommentContent
            fragment.onClick(v)
        }

        fun openAwardsSheet(fragment: CommentDetailFragment, binding: ViewCommentSourceContentBinding) {
            // Only a CommentItem in the UI state gives an id to award; with any other value or
            // none, nothing is logged or shown.
            val todoId = fragment.viewModel.uiState.value?.value?.let { (it as? CommentItem)?.id() } ?: return
            AnalyticsTracker.logEvent("analysisAwardClick")

            // toTopDiff is read from the award banner's current state, which SourceStateUpdater
            // keeps in step.
            AwardsConsumeSheet.show(
                fm = fragment.parentFragmentManager,
                source = AwardTarget.ANALYSIS,
                sourceId = todoId,
                scene = "analysis_op",
                toTopDiff = binding.awardBannerView.state.value.toTopDiff
            )
        }

        fun clickSave(fragment: CommentDetailFragment) {
            val v = View(fragment.requireContext())
            v.id = R.id.ivSave
            fragment.onClick(v)
        }

        fun clickShare(fragment: CommentDetailFragment) {
            val v = View(fragment.requireContext())
            v.id = BaseR.id.appTopBarShare
            fragment.onClick(v)
        }
    }
}
