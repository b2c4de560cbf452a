/*
 * A Glide bitmap transformation that shrinks the source by an integer factor and blurs the smaller
 * copy with FastBlurEffect at a fixed radius of 25. The cache key, equals and hashCode all depend
 * only on sampling, so Glide treats instances with equal sampling as the same transformation.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.core.graphics.applyCanvas
import com.bumptech.glide.load.Key.CHARSET
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import pdb.app.blur.FastBlurEffect
import java.security.MessageDigest
import kotlin.math.max

class NoRSBlurTransformation(
    private val sampling: Int
) : BitmapTransformation() {
    companion object {
        private const val DEFAULT_RADIUS = 25
        private const val VERSION = 425
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Changing VERSION or sampling changes the disk cache key, so previously cached results
        // are not reused.
        val id = ("pdb.app.blur.NoRSBlurTransformation.$VERSION" + sampling)
        messageDigest.update(id.toByteArray(CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The factor is the larger of sampling and the source-to-target width ratio. For example,
        // width 1000, outWidth 200 and sampling 4 give 5, so a 1000x600 source becomes a 200x120
        // bitmap.
        val discoveredSampling: Int = max(toTransform.width / outWidth, sampling)

        val bitmap = pool.get(
            toTransform.width / discoveredSampling,
            toTransform.height / discoveredSampling,
            Bitmap.Config.ARGB_8888
        )
        bitmap.density = toTransform.density

        bitmap.applyCanvas {
            val scaleFactor = 1f / discoveredSampling
            // Scaling the canvas by 1/factor fits the whole source into the smaller bitmap, and
            // FILTER_BITMAP_FLAG smooths the downscale.
            scale(scaleFactor, scaleFactor)
            drawBitmap(toTransform, 0f, 0f, Paint().apply {
                flags = Paint.FILTER_BITMAP_FLAG
            })
        }

        // Blurred in place: the pooled bitmap is both the input and the output.
        FastBlurEffect(DEFAULT_RADIUS.toFloat()).blur(bitmap, bitmap)
        return bitmap
    }

    override fun equals(other: Any?): Boolean =
        other is NoRSBlurTransformation && other.sampling == sampling

    override fun hashCode(): Int =
        1464933722 + sampling * 10

    override fun toString(): String =
        "NoRSBlurTransformation(radius=$DEFAULT_RADIUS, sampling=$sampling)"
}
