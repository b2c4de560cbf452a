/*
 * Produces a blurred, optionally circular copy of a Glide bitmap. The transform optionally
 * centre-crops the input to the requested size, then draws it downscaled into a pooled ARGB_8888
 * bitmap and blurs that bitmap with FastBlur. If circular is set, it then walks every pixel to
 * clear or fade alpha by squared distance from the centre. The cache key and equals both depend on
 * the same four constructor values.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateInterpolator
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import jp.wasabeef.glide.transformations.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

class BlurCircleTransformation(
    private val radius: Int = 25,
    private val sampling: Int = 3,
    private val circular: Boolean = true,
    private val centerCrop: Boolean? = null
) : BitmapTransformation() {

    companion object {
        private const val ID = "pdb.app.blur.BlurCircleTransformation.4"
    }

    /**
     * A null centerCrop is appended as "null", so its key differs from false even though both skip
     * cropping.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Key and equals rely on radius, sampling, circular and centerCrop; keep them in step.
        messageDigest.update((ID + radius + sampling + circular + centerCrop).toByteArray(Key.CHARSET))
    }

    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Only an explicit true crops; null and false both blur the bitmap as given.
        val source = if (centerCrop == true) {
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        } else {
            toTransform
        }
        // Integer division: a 1000 px wide source with outWidth 200 gives 5, which beats sampling
        // 3, so the result is 200 px wide; a source narrower than outWidth gives 0 and sampling
        // wins.
        val scale = max(
            source.width / outWidth,
            sampling
        ) // the bigger the sampling, the more blur, the faster to render
        val width = source.width / scale
        val height = source.height / scale
        val result: Bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.density = source.density
        val canvas = Canvas(result)
        // Scaling the canvas by 1/scale lets the full-size source be drawn whole into the smaller
        // bitmap; the filter flag smooths that downscale.
        canvas.scale(1f / scale, 1f / scale)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(source, 0f, 0f, paint)
        // The reuse flag lets FastBlur work on the pooled result bitmap, which is what gets
        // returned.
        val blurredBitmap = FastBlur.blur(result, radius, true)
        if (circular) {
            // Clear pixels outside the inscribed circle and fade alpha towards its edge
            val limit = min(blurredBitmap.width, blurredBitmap.height) / 2
            // Distances are kept squared throughout to avoid square roots per pixel.
            val limitSquare = limit * limit
            val start = limitSquare.toFloat()
            // Pixels whose squared distance is at or below this tiny core value keep their alpha
            // unchanged.
            val end = start * 0.001f
            val centerX = blurredBitmap.width / 2
            val centerY = blurredBitmap.height / 2
            val interpolator = AccelerateInterpolator()
            for (x in 0 until blurredBitmap.width) {
                for (y in 0 until blurredBitmap.height) {
                    // Int arithmetic; for a 100×100 bitmap, limit is 50 and limitSquare is 2500.
                    val distance = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY)
                    if (distance > limitSquare) {
                        blurredBitmap.setPixel(
                            x, y,
                            ColorUtils.setAlphaComponent(blurredBitmap.getPixel(x, y), 0)
                        )
                    } else if (distance > end) {
                        // The Int numerator over a Float denominator gives a Float ratio: at
                        // distance 1250 it is about 0.5, and AccelerateInterpolator's default
                        // squares it to 0.25, so alpha is about 63.
                        blurredBitmap.setPixel(
                            x, y,
                            ColorUtils.setAlphaComponent(
                                blurredBitmap.getPixel(x, y),
                                (interpolator.getInterpolation((limitSquare - distance) / (limitSquare - end)) * 255).toInt()
                            )
                        )
                    }
                }
            }
        }
        return blurredBitmap
    }

    override fun equals(other: Any?): Boolean {
        if (other is BlurCircleTransformation) {
            return other.radius == radius && other.sampling == sampling &&
                other.circular == circular && other.centerCrop == centerCrop
        }
        return false
    }

    /**
     * Only radius and sampling feed the hash, so objects differing in circular or centerCrop share
     * a hash but still compare unequal.
     */
    override fun hashCode(): Int {
        return 2049337856 + radius * 1000 + sampling * 10
    }

    override fun toString(): String {
        return "BlurCircleTransformation(radius=$radius, sampling=$sampling)"
    }
}
