/*
 * Pairs an optional bitmap with an optional NinePatchChunk and builds a NinePatchDrawable from
 * them; EMPTY carries neither.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable

class NinePatchResult(val bitmap: Bitmap?, val chunk: NinePatchChunk?) {
    companion object {
        val EMPTY = NinePatchResult(null, null)
    }

    /**
     * Returns a NinePatchDrawable, or null when there is no bitmap
     */
    fun toNinePatchDrawable(resources: Resources?, srcName: String?): NinePatchDrawable? {
        if (bitmap == null) {
            return null
        }
        if (chunk == null) {
            // Without a chunk, the drawable gets a null chunk and an empty padding rectangle.
            return NinePatchDrawable(resources, bitmap, null, Rect(), srcName)
        }
        // The chunk is passed serialized by toBytes, together with its own padding.
        val drawable = NinePatchDrawable(resources, bitmap, chunk.toBytes(), chunk.padding, srcName)
        return drawable
    }
}
