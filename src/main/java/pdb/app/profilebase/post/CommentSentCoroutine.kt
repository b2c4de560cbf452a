/*
 * Handles a finished comment send. It reloads data and closes the input sheet. When a comment was
 * returned, it resets paging and places the comment in the list: a negative position puts it at
 * the top, otherwise it is attached to the root comment at that position. It then announces the
 * send on the EventBus.
 */
package pdb.app.profilebase.post

import pdb.app.common.track.Track
import pdb.app.repo.community.Feed
import unnamed.AwardablePost
import unnamed.CommentSentEvent
import unnamed.CreateCommentEvent
import unnamed.EventBus

internal suspend fun PostCommentDetailFragment.onCommentSent(event: CreateCommentEvent) {
    val (sendInfo, position, comment) = event

    // The reload runs even when no comment came back.
    reloadData()

    if (comment == null) {
        commentInputSheet?.dismissAllowingStateLoss()
        return
    }

    val vm = viewModel

    // Paging restarts so later page loads are counted from the refreshed list.
    vm.resetPage()

    // 关闭输入框
    commentInputSheet?.dismissAllowingStateLoss()

    // 插入逻辑
    if (position < 0) {
        // 帖子的下面插入评论
        commentsAdapter.prependItems(listOf(comment))
        scrollToCommentsTopOnStart()

        if (comment is Feed) {
            Track.trackCommunityReply(
                board_id = comment.boardId(),
                board_name = comment.boardName() ?: "",
                with_image = comment.postImages().isNullOrEmpty().not(),
                content_length = comment.content().orEmpty().length,
            )
        }
    } else {
        // 直接修改根评论, 并刷新对应位置
        val review = commentsAdapter.getItem(position)
        // Only an AwardablePost root can hold the reply, but the row at that position is redrawn
        // in either case.
        if (review is AwardablePost) {
            review.preAppendComment(comment)
        }

        // 更新对应评论位置
        commentsAdapter.notifyItemChanged(position)
    }

    // 通知评论已发送
    (comment as? Feed)?.let {
        // The event carries the same position, so listeners can tell a top-level comment
        // (negative) from a reply.
        EventBus.post(
            CommentSentEvent(
                boardId = it.boardId(),
                postId = it.postId(),
                position = position,
            )
        )
    }
}
