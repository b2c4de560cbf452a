package unnamed

import coil.decode.DecodeUtils
import coil.decode.isAnimatedHeif
import coil.decode.isGif
import okio.BufferedSource

/** Whether the source starts as a GIF or an animated HEIF does (Coil's own header checks). */
fun DecodeUtils.isGifOrAnimatedHeif(source: BufferedSource): Boolean = isGif(source) || isAnimatedHeif(source)
