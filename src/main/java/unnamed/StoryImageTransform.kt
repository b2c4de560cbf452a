/*
 * Fits a bitmap to a fixed width inside Glide's transformation pipeline. It either scales the
 * whole image to the target width and centers it vertically on a pooled transparent bitmap, or
 * center-crops it. The decoded bitmap's proportions choose between the two, and when a source URI
 * is given, the image's real size from ImageUtil can also force the fit path. The disk cache key
 * is built from ID, key and width, and equality compares width and key.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import jp.wasabeef.glide.transformations.BitmapTransformation
import java.security.MessageDigest

class StoryImageTransform(val width: Int, val key: String = "", private val sourceUri: Uri? = null) : BitmapTransformation() {

    private fun getSafeConfig(bitmap: Bitmap): Bitmap.Config {
        return bitmap.config ?: Bitmap.Config.ARGB_8888
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // ID, key and width feed the cache key, so transforms with different widths keep separate
        // disk cache entries.
        messageDigest.update((ID + key + width).toByteArray(Key.CHARSET))
    }

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output width is always the constructor's width, while the height comes from Glide's
        // outHeight.
        return fitBitmap(context, pool, toTransform, width, outHeight)
    }

    override fun equals(other: Any?): Boolean {
        return other is StoryImageTransform && other.width == width && other.key == key
    }

    override fun hashCode(): Int {
        return -1772491394 + key.hashCode()
    }

    fun fitBitmap(context: Context, bitmapPool: BitmapPool, source: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // An exact size match returns the input itself, so no pooled bitmap is taken.
        if (source.width == targetWidth && source.height == targetHeight) return source
        // This stays null without a URI, so only the decoded bitmap's ratio and height decide the
        // path below.
        val isPortrait: Boolean?
        isPortrait = if (sourceUri != null) {
            val realSize = ImageUtil.getImageSizeFromUri(context, sourceUri)
            val realWidth = realSize[0]
            val realHeight = realSize[1]
            // Center fit pictures that are landscape or square, or shorter than the target
            realHeight.toFloat() / realWidth <= 1 || realHeight < targetHeight
        } else {
            null
        }
        val matrix = Matrix()
        val sourceRatio = source.height.toFloat() / source.width
        // With a 1080x1920 target and a 1000x800 source, the ratio 0.8 chooses fit: scale 1.08
        // gives a height of 864, and dy = (1920 - 864) / 2 = 528. A 1000x2500 source with no URI
        // is center-cropped instead.
        if (isPortrait == true || sourceRatio <= 1 || source.height < targetHeight) {
            val scale = targetWidth.toFloat() / source.width
            val dy = (targetHeight - source.height * scale) / 2
            matrix.setScale(scale, scale)
            matrix.postTranslate(0f, dy)
            // fit fill
            var background = bitmapPool[targetWidth, targetHeight, getSafeConfig(source)]
            // With alpha enabled, the bands above and below the scaled image that the draw leaves
            // uncovered are treated as transparent.
            background.setHasAlpha(true)
            // Canvas drawing happens under Glide's shared bitmap drawable lock, which
            // TransformationUtils also holds for its own draws.
            TransformationUtils.getBitmapDrawableLock().lock()
            try {
                val canvas = Canvas(background)
                canvas.drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
                // The canvas is detached before the bitmap is handed back to Glide.
                canvas.setBitmap(null)
            } finally {
                TransformationUtils.getBitmapDrawableLock().unlock()
            }
            return background
        }
        // just crop
        return TransformationUtils.centerCrop(bitmapPool, source, targetWidth, targetHeight)
    }

    companion object {
        private const val ID = "based.StoryImageTransform.v1"
        private val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
    }
}
