package unnamed

import pdb.app.repo.common.PreviewImage

/**
 * Which images must be shown from the original rather than a resized thumbnail: animated ones (GIFs,
 * Giphy images), whose thumbnails would stand still.
 */
object SafeThumbs {
    @JvmStatic
    fun shouldShowOriginal(image: PreviewImage): Boolean =
        image.isGiphy || image.type.contains("gif", ignoreCase = true)
}
