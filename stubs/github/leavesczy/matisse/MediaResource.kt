// Stand-in for Matisse (github.leavesczy.matisse, a media picker that no registry serves): one
// picked item, as the device's MediaStore describes it.
package github.leavesczy.matisse

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaResource(
    val uri: Uri,
    val path: String,
    val name: String,
    val mimeType: String,
) : Parcelable {
    val isImage: Boolean get() = mimeType.startsWith("image/")
    val isVideo: Boolean get() = mimeType.startsWith("video/")
}
