// Stand-in for Matisse (github.leavesczy.matisse, a media picker that no registry serves): the
// request of a pick, handed to MatisseContract. The pick itself goes to the device's MediaStore.
package github.leavesczy.matisse

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A pick of at most [maxSelectable] items of the MIME type [mimeType] (any image by default). */
@Parcelize
data class Matisse(
    val maxSelectable: Int = 1,
    val mimeType: String = "image/*",
) : Parcelable
