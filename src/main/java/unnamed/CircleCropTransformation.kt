/*
 * Crops a bitmap for Glide, optionally center-cropping it to the requested size and then
 * optionally cutting it to a circle. Both flags feed the disk cache key, equals and hashCode, so
 * each flag combination is cached separately.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** A Glide transformation: center-crop to the target size and/or crop to a circle. */
class CircleCropTransformation(
    private val centerCrop: Boolean = true,
    private val circle: Boolean = true,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var bitmap = toTransform
        if (centerCrop) bitmap = TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight)
        // The circle crop works on the result of the center crop; with both flags false, the input
        // bitmap comes back unchanged.
        if (circle) bitmap = TransformationUtils.circleCrop(pool, bitmap, outWidth, outHeight)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key names both flags, so an image cached under one combination is never reused for
        // another.
        messageDigest.update("unnamed.CircleCropTransformation.$centerCrop.$circle".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CircleCropTransformation && other.centerCrop == centerCrop && other.circle == circle

    override fun hashCode(): Int = "unnamed.CircleCropTransformation".hashCode() * 4 +
        (if (centerCrop) 2 else 0) + (if (circle) 1 else 0)
}
