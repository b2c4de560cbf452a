package unnamed

import pdb.app.repo.post.Post
import pdb.app.repo.user.Moment

/**
 * Posted on the EventBus when a post was made: the post, the images sent with it, whether it was
 * made as a moment, and the moment the server made of it, if any.
 */
data class PostCreatedEvent(
    val post: Post,
    val images: List<String>?,
    val momentPost: Boolean,
    val moment: Moment?,
) {
    fun post(): Post = post
}
