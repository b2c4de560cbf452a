package unnamed

import pdb.app.repo.audios.Audio
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.post.PostImage

/**
 * Posted when the user has edited a post or a reply: its new title, text, images, audios and the
 * functions (links, mentions) in the text. Lists that show the item update it in place.
 */
data class UpdatePostBusEvent(
    val id: String,
    val title: String?,
    val content: String,
    val images: List<PostImage>?,
    val audios: List<Audio>?,
    val functions: List<ContentFunction>?,
)
