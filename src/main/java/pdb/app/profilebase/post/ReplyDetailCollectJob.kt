/*
 * Runs the fragment's reply pipeline. Non-null view-model states are filtered by visibility, close
 * any open input sheet, drop ERROR, update views on SUCCESS and otherwise open a reply sheet.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.onEach
import pdb.app.profilebase.databinding.ViewCommentReplySourceContentBinding
import kotlinx.coroutines.flow.filterNotNull

suspend fun PostCommentReplyDetailFragment.ReplyDetailCollectJob(
    sharePostCommentViewModel: SharePostCommentViewModel,
    sourceBinding: ViewCommentReplySourceContentBinding,
) = ReplyContentFlow(
    NonErrorFlow(
        ReplyFilterFlow(sharePostCommentViewModel.state.filterNotNull(), this)
            .onEach {
                // This runs even for ERROR states, because those are dropped only after this step.
                inputSheet?.dismissAllowingStateLoss()
            }
    ),
    sourceBinding,
    this
).collect(ReplySheetPresenter(this))
