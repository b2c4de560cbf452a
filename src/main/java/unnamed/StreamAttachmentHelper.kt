package unnamed

import io.getstream.chat.android.models.Attachment
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The Stream chat client's attachment checks (`AttachmentMerger`'s `AttachmentHelper`). */
class StreamAttachmentHelper {
    fun isImage(attachment: Attachment): Boolean = attachment.isImage()

    /** Whether the image address can still be loaded: a signed address's `Expires` (epoch seconds) is still ahead. */
    fun isImageUrlValid(attachment: Attachment): Boolean {
        val url = attachment.imageUrl?.toHttpUrlOrNull() ?: return false
        val expires = url.queryParameter("Expires") ?: return true
        return (expires.toLongOrNull() ?: return false) * 1000 > System.currentTimeMillis()
    }
}
