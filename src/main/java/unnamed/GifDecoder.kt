@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Bitmap
import android.graphics.Movie
import coil.drawable.MovieDrawable
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.Decoder
import coil.decode.isGif
import coil.decode.FrameDelayRewritingSource
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import coil.request.animatedTransformation
import coil.request.animationEndCallback
import coil.request.animationStartCallback
import coil.request.repeatCount
import coil.util.animatable2CompatCallbackOf
import coil.util.isHardware
import kotlinx.coroutines.runInterruptible
import okio.buffer

/** A [Decoder] that uses [Movie] to decode GIFs. */
class GifDecoder(
    private val source: ImageSource,
    private val options: Options,
    private val buffered: Boolean,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        // runInterruptible runs the blocking decode so that cancelling the coroutine interrupts
        // the decoding thread.
        return runInterruptible { decodeMovie() }
    }

    private fun decodeMovie(): DecodeResult {
        // When the flag is set, the source is wrapped before it is buffered.
        val source = if (buffered) FrameDelayRewritingSource(this.source.source()).buffer() else this.source.source()
        // use closes the source even when decodeStream throws.
        val movie = source.use { Movie.decodeStream(it.inputStream()) }
        // A null movie or one with zero width or height counts as a failed decode.
        check(movie != null && movie.width() > 0 && movie.height() > 0) { "Failed to decode GIF." }

        val drawable = MovieDrawable(
            movie,
            when {
                // RGB_565 is only used when it is allowed and the GIF is opaque.
                movie.isOpaque && options.allowRgb565 -> Bitmap.Config.RGB_565
                // Configs rejected by this check fall back to ARGB_8888.
                options.config.isHardware -> Bitmap.Config.ARGB_8888
                // Otherwise use the requested config.
                else -> options.config
            },

            options.scale,
        )
        // Set the initial loop count.
        drawable.setRepeatCount(options.parameters.repeatCount() ?: MovieDrawable.REPEAT_INFINITE)

        // 设置回调
        val onStart = options.parameters.animationStartCallback()
        val onEnd = options.parameters.animationEndCallback()
        // The animation callback is registered only when at least one of the two callbacks is set.
        if (onStart != null || onEnd != null) {
            drawable.registerAnimationCallback(animatable2CompatCallbackOf(onStart, onEnd))
        }
        drawable.setAnimatedTransformation(options.parameters.animatedTransformation())

        return DecodeResult(
            drawable = drawable,
            isSampled = false,
        )
    }

    class Factory(private val enabled: Boolean = true) : Decoder.Factory {
        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            // Returning null lets other decoders handle sources that are not GIFs.
            if (!DecodeUtils.isGif(result.source.source())) {
                return null
            }
            return GifDecoder(result.source, options, enabled)
        }

        override fun equals(other: Any?) = other is Factory
        override fun hashCode() = Factory::class.hashCode()
    }
}
