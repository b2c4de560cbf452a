package pdb.app.profilebase.post

import android.net.Uri
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.repo.audios.AudioInfo
import pdb.app.repo.community.Feed
import pdb.app.wording.R
import unnamed.LoadState

internal suspend fun PostCommentDetailFragment.collectSendState(model: SharePostCommentViewModel) {
    model.state.collect {
        // 先关闭输入框
        commentInputSheet?.dismissSafely()

        if (it == null) {
            return@collect
        }

        if (it.loadState == LoadState.ERROR) {
            return@collect
        }

        // 获取需要的参数
        val iComment = it.comment
        val position = it.position

        when (it.loadState) {
            // While refreshing, a comment with no refer id is already in the list, so only its row
            // is redrawn; otherwise it is appended.
            LoadState.SUCCESS -> {
                if (isRefreshing) {
                    // Assumes the comment is a Feed; any other type throws here.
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
                // Treats both an empty refer id and "0" as top-level, and only then opens a reply
                // sheet on it.
                if (isRefreshing && (referFeedId.isNullOrEmpty() || referFeedId == "0")) {
                    // Without a shared post id no reply can be built, so this emission is skipped.
                    val sharePostId = vmPostId ?: return@collect
                    val postId = argPostId
                    val parentId = comment.id()
                    val parentContent = comment.content()
                    val images = comment.postImages()
                    // Existing audio attachments are carried over, with each url parsed into a
                    // Uri.
                    val audios = comment.audios()?.map { it ->
                        AudioInfo(
                            uri = Uri.parse(it.url),
                            duration = it.duration,
                            recordMetadata = it.metadata,
                        )
                    }
                    val sendInfo = SendInfo(
                        sharePostId = sharePostId,
                        postId = postId,
                        parentId = parentId,
                        parentContent = parentContent,
                        isReplyPage = true,
                        audios = audios,
                        images = images,
                        postFunctions = iComment.functionList(),
                    )
                    // Audio is allowed only when the board says so; a missing board means no
                    // audio.
                    val canPostAudio = comment.board()?.canPostAudio ?: false
                    val sheet = BlockingCommentInputSheet.newInstance(sendInfo, true, canPostAudio)
                    val title = getString(R.string.reply_to_x, comment.authorUsername())
                    // Whatever the sheet sends back goes to the view model with the original
                    // comment and position.
                    commentInputSheet = sheet.showWithHint(title, parentFragmentManager) { sendResult ->
                        viewModel.handleSendResult(iComment, sendResult, position)
                    }
                }
            }
        }
    }
}
