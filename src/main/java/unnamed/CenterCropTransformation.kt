/*
 * Scales a bitmap uniformly so that it covers the requested output size, then crops whatever
 * overflows, keeping the top-left area rather than the center. transform hands the work to
 * centerCrop, which picks a scale factor, takes an output bitmap from Glide's pool and draws the
 * scaled source into it. Every instance is equal to every other and feeds the same constant bytes
 * into the disk cache key, so cached results are shared across instances.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.Key.CHARSET
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class CenterCropTransformation : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest uses only the constant ID bytes, which matches equals treating all instances
        // as equal.
        messageDigest.update(idBytes)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        return centerCrop(pool, toTransform, outWidth, outHeight)
    }

    override fun equals(o: Any?): Boolean {
        return o is CenterCropTransformation
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }

    private fun getSafeConfig(bitmap: Bitmap): Bitmap.Config {
        return bitmap.config ?: Bitmap.Config.ARGB_8888
    }

    private fun centerCrop(
        pool: BitmapPool, bitmap: Bitmap,
        width: Int, height: Int
    ): Bitmap {
        val source = bitmap
        // When the size already matches, the input bitmap itself is returned and no pool bitmap is
        // taken.
        if (source.width == width && source.height == height) {
            return bitmap
        }
        val matrix = Matrix()
        val scale: Float
        // Picks the larger of the two ratios so that both output dimensions are covered. For a
        // 200x100 source into 100x100, 20000 > 10000 gives scale 1.0, and the right 100 pixels
        // fall outside the output.
        if (source.width * height > source.height * width) {
            scale = height.toFloat() / source.height.toFloat()
        } else {
            scale = width.toFloat() / source.width
        }
        matrix.setScale(scale, scale)
        // The scaled image stays anchored at the top-left corner.
        matrix.postTranslate(0.5f.toInt().toFloat(), 0.5f.toInt().toFloat())
        // getSafeConfig falls back to ARGB_8888 when the source reports no config.
        val result: Bitmap = pool[width, height, getSafeConfig(source)]
        // Copies the source's alpha setting onto the reused pool bitmap before drawing.
        TransformationUtils.setAlpha(source, result)
        // Drawing happens under the shared bitmap drawing lock, which is released even if drawing
        // throws.
        TransformationUtils.getBitmapDrawableLock().lock()
        try {
            val canvas = Canvas(result)
            val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.drawBitmap(source, matrix, paint)
            // Detaches the result bitmap from the canvas once drawing ends.
            canvas.setBitmap(null)
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock()
        }
        return result
    }

    companion object {
        private val ID = "pdb.app.base.images.StartCrop"
        private val idBytes: ByteArray = ID.toByteArray(CHARSET)
    }
}
