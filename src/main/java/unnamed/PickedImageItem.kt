package unnamed

import android.net.Uri

/** An image picked for a post: [uploadKey] is the id its upload goes by, [source] where it is. */
data class PickedImageItem(val uploadKey: String, val source: Uri) : PostImageItem
