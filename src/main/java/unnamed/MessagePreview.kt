package unnamed

import io.getstream.chat.android.models.Message
import pdb.app.im.MessageImage
import pdb.app.repo.common.PreviewImage

/** Where a group chat invitation message leads. */
fun Message.linkUrl(): String? = (extraData["groupChatInvitation"] as? Map<*, *>)?.get("jumpLink") as? String

/** The picture the message shows full screen: its IRL image, else its first image; none without. */
fun Message.previewImage(): PreviewImage? {
    getIrlImageUrl()?.takeIf { it.isNotEmpty() }?.let { return MessageImage(it, it, 0.5625f, 1, 1, "image/jpeg", false) }
    val image = attachments.firstOrNull { it.isImage() } ?: return null
    val url = image.imageUrl ?: return null
    val width = image.getOriginalWidth()
    val height = image.getOriginalHeight()
    return MessageImage(image.thumbUrl ?: url, url, width.toFloat() / height, width, height, image.mimeType ?: "image/*", false)
}
