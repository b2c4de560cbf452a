/*
 * Reacts to each state emitted by the shared comment view model: it always dismisses any open
 * input sheet first, then ignores null and ERROR states. On SUCCESS it redraws or appends the
 * comment in the adapter. On any other state it opens a reply sheet for a top-level comment while
 * the page is visible. The sheet it opens is stored in commentInputSheet, so the next emission
 * closes it before anything else happens.
 */
package pdb.app.profilebase.post

import android.net.Uri
import android.os.Parcelable
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.repo.audios.Audio
import pdb.app.repo.audios.AudioInfo
import pdb.app.repo.community.Feed
import pdb.app.wording.R
import unnamed.LoadState

internal suspend fun PostCommentDetailFragment.collectSendState(model: SharePostCommentViewModel) {
    model.state.collect {
        // 先关闭输入框
        commentInputSheet?.dismissAllowingStateLoss()

        // A null state carries no comment or position, so there is nothing to update or reply to.
        if (it == null) {
            return@collect
        }

        if (it.loadState == LoadState.ERROR) {
            return@collect
        }

        // 获取需要的参数
        val iComment = it.comment
        val position = it.position

        // ERROR has already returned above, so the else branch covers every state except SUCCESS
        // and ERROR.
        when (it.loadState) {
            // While the page shows, a comment with no refer id is already in the list, so only its
            // row is redrawn; otherwise it is appended.
            LoadState.SUCCESS -> {
                if (isVisible) {
                    if ((iComment as Feed).referFeedId().isNullOrEmpty()) {
                        commentsAdapter.notifyItemChanged(position)
                    } else {
                        commentsAdapter.addComment(iComment)
                    }
                } else {
                    commentsAdapter.addComment(iComment)
                }
            }

            else -> {
                val comment = iComment as Feed
                val referFeedId = comment.referFeedId()
                // A refer id that is null, empty or the literal "0" marks a top-level comment;
                // only those get a reply sheet, and only while the fragment is visible.
                if (isVisible && (referFeedId.isNullOrEmpty() || referFeedId == "0")) {
                    // Returning from the collect block skips only this emission; later states are
                    // still collected.
                    val sharePostId = viewModel.boardId ?: return@collect
                    val postId = requireArguments().getString("postId") ?: return@collect
                    val parentId = comment.id()
                    val parentContent = comment.content()
                    val images = comment.postImages()
                    @Suppress("UNCHECKED_CAST")
                    val audios = (comment.audios() as List<Audio>?)?.map { it ->
                        AudioInfo(
                            uri = Uri.parse(it.url),
                            duration = it.duration.toFloat(),
                            metadata = it.metadata,
                        )
                    }
                    @Suppress("UNCHECKED_CAST")
                    val sendInfo = SendInfo(
                        fromId = sharePostId,
                        resourceId = postId,
                        parentId = parentId,
                        content = parentContent,
                        isReplyPage = true,
                        audioMetadata = audios,
                        images = images as List<Parcelable?>?,
                        functionList = iComment.functionList(),
                    )
                    // Audio replies are allowed only when the comment's board says so; a missing
                    // board counts as false.
                    val canPostAudio = comment.board()?.canPostAudio ?: false
                    val sheet = BlockingCommentInputSheet.newInstance(sendInfo, true, canPostAudio)
                    val title = getString(R.string.reply_to_x, comment.authorUsername())
                    // When the sheet reports a result, the original comment, that result and the
                    // same adapter position are handed to viewModel.updateReply.
                    commentInputSheet = sheet.showWithHint(title, parentFragmentManager) { sendResult ->
                        viewModel.updateReply(iComment, sendResult, position)
                    }
                }
            }
        }
    }
}
