package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import coil.size.Size
import coil.transform.Transformation
import pdb.app.blur.FastBlurEffect
import java.security.MessageDigest

/**
 * A Glide transformation that blurs the image: it is scaled down by [sampling] and blurred
 * with box blurs of [radius] px (three passes, close to a Gaussian blur).
 */
class BlurTransformation @JvmOverloads constructor(
    private val sampling: Int = 1,
    private val radius: Int = 25,
) : BitmapTransformation(), Transformation {

    /** Coil's form of the same blur, as Compose image requests give it: radius, then sampling. */
    constructor(radius: Float, sampling: Float) : this(sampling.toInt(), radius.toInt())

    override val cacheKey: String get() = "unnamed.BlurTransformation.$sampling.$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        blur(input) { width, height -> Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        blur(toTransform) { width, height -> pool.get(width, height, Bitmap.Config.ARGB_8888) }

    private fun blur(toTransform: Bitmap, create: (Int, Int) -> Bitmap): Bitmap {
        val factor = sampling.coerceAtLeast(1)
        val width = (toTransform.width / factor).coerceAtLeast(1)
        val height = (toTransform.height / factor).coerceAtLeast(1)
        val bitmap = create(width, height)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / factor, 1f / factor)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        FastBlurEffect(radius.coerceAtLeast(1).toFloat()).blur(bitmap, bitmap)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("unnamed.BlurTransformation.$sampling.$radius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.sampling == sampling && other.radius == radius

    override fun hashCode(): Int = "unnamed.BlurTransformation".hashCode() + sampling * 1000 + radius
}
