package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import coil.size.Size
import coil.transform.Transformation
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
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(3) { boxBlur(pixels, width, height, radius.coerceAtLeast(1)) }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int) {
        val tmp = IntArray(pixels.size)
        blurPass(pixels, tmp, width, height, r, horizontal = true)
        blurPass(tmp, pixels, width, height, r, horizontal = false)
    }

    private fun blurPass(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            fun index(i: Int): Int {
                val p = i.coerceIn(0, length - 1)
                return if (horizontal) line * width + p else p * width + line
            }
            var a = 0
            var red = 0
            var green = 0
            var blue = 0
            for (i in -r..r) {
                val c = src[index(i)]
                a += c ushr 24; red += (c shr 16) and 0xff; green += (c shr 8) and 0xff; blue += c and 0xff
            }
            val count = 2 * r + 1
            for (i in 0 until length) {
                dst[index(i)] = ((a / count) shl 24) or ((red / count) shl 16) or ((green / count) shl 8) or (blue / count)
                val out = src[index(i - r)]
                val inc = src[index(i + r + 1)]
                a += (inc ushr 24) - (out ushr 24)
                red += ((inc shr 16) and 0xff) - ((out shr 16) and 0xff)
                green += ((inc shr 8) and 0xff) - ((out shr 8) and 0xff)
                blue += (inc and 0xff) - (out and 0xff)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("unnamed.BlurTransformation.$sampling.$radius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.sampling == sampling && other.radius == radius

    override fun hashCode(): Int = "unnamed.BlurTransformation".hashCode() + sampling * 1000 + radius
}
