package unnamed

import pdb.app.repo.post.PostImage

/** The image's own size is known (the server gives 0 when it isn't). */
fun PostImage.hasSizes(): Boolean = width > 0 && height > 0

/** Taller or wider than a texture can hold (4096 px): it is shown cropped, with a see-all label. */
val PostImage.isLargeImage: Boolean
    get() = width > 4096 || height > 4096
