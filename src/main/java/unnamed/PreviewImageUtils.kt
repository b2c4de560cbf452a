package unnamed

import pdb.app.repo.common.PreviewImage

/** The image's type names its format ("gif", "image/gif", "webp", ...). */
val PreviewImage.isGif: Boolean get() = type.contains("gif", ignoreCase = true)

val PreviewImage.isWebp: Boolean get() = type.contains("webp", ignoreCase = true)

object PreviewImageUtils {
    /** Giphy images and GIFs play as animations. */
    fun isAnimated(image: PreviewImage): Boolean = image.isGiphy || image.isGif
}
