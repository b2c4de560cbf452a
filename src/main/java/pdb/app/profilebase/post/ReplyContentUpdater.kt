/*
 * Applies successful reply states to the screen before anything later in the chain sees them, so
 * the collector after it only handles the remaining states.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.profilebase.databinding.ViewCommentReplySourceContentBinding
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostImage
import unnamed.LoadState
import unnamed.ReplyState

/**
 * On success updates the source content or the changed list item;
 * only states that are not successful are passed on.
 */
class ReplyContentUpdater(
    private val downstream: FlowCollector<ReplyState>,
    private val binding: ViewCommentReplySourceContentBinding,
    private val fragment: PostCommentReplyDetailFragment
) : FlowCollector<ReplyState> {
    override suspend fun emit(value: ReplyState) {
        val comment = value.comment
        val index = value.position
        if (value.loadState == LoadState.SUCCESS) {
            // A negative position marks the fragment's source comment. For example, -1 redraws the
            // content text and images, while 3 refreshes only adapter row 3.
            if (value.position < 0) {
                binding.commentSource.tvCommentContent.text = comment.content()
                // If the comment is not a CommunityPost, or it has no images, the list is empty
                // and the image layout is cleared.
                binding.commentSource.imagesLayout.setImages(
                    (comment as? CommunityPost)?.postImages()?.filterIsInstance<PostImage>().orEmpty()
                )
            } else {
                fragment.commentsAdapter.notifyItemChanged(index)
            }
        }
        // This is a separate check after the UI update. SUCCESS stops here, and any other state
        // skips the block above and goes downstream.
        if (value.loadState != LoadState.SUCCESS) {
            this.downstream.emit(value)
        }
    }
}
