package unnamed

import com.bumptech.glide.load.ImageHeaderParser.ImageType

/** The file name suffix for an image of this type, with its dot; empty when the type is unknown. */
fun ImageType.fileSuffix(): String = when (this) {
    ImageType.GIF -> ".gif"
    ImageType.JPEG -> ".jpg"
    ImageType.PNG, ImageType.PNG_A -> ".png"
    ImageType.WEBP, ImageType.WEBP_A, ImageType.ANIMATED_WEBP -> ".webp"
    ImageType.AVIF, ImageType.ANIMATED_AVIF -> ".avif"
    else -> ""
}
