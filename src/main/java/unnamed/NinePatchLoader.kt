package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import java.io.InputStream

/**
 * Decodes a raw nine-patch PNG (the image with its one-pixel border of black marks, as a server
 * sends it): the marks on the top and left edges give the stretch areas, those on the bottom and
 * right edges the content padding. The image is taken at [density] dpi.
 */
object NinePatchLoader {
    fun load(context: Context, input: InputStream, density: Int): NinePatchResult? {
        val raw = BitmapFactory.decodeStream(input, null, BitmapFactory.Options().apply { inScaled = false })
            ?: return null
        if (raw.width < 3 || raw.height < 3) return NinePatchResult(raw, null)
        val w = raw.width - 2
        val h = raw.height - 2
        val top = marks(w) { raw.getPixel(it + 1, 0) }
        val left = marks(h) { raw.getPixel(0, it + 1) }
        val bottom = marks(w) { raw.getPixel(it + 1, raw.height - 1) }
        val right = marks(h) { raw.getPixel(raw.width - 1, it + 1) }
        val bitmap = Bitmap.createBitmap(raw, 1, 1, w, h).apply { this.density = density }
        val padding = Rect(
            bottom.firstOrNull() ?: 0, right.firstOrNull() ?: 0,
            bottom.lastOrNull()?.let { w - it } ?: 0, right.lastOrNull()?.let { h - it } ?: 0,
        )
        return NinePatchResult(bitmap, NinePatchChunk(top, left, padding))
    }

    /** The start and end (exclusive) of each run of black pixels along an edge of [size] pixels. */
    private fun marks(size: Int, pixel: (Int) -> Int): IntArray {
        val divs = mutableListOf<Int>()
        var inside = false
        for (i in 0..size) {
            val black = i < size && pixel(i) == Color.BLACK
            if (black != inside) {
                divs += i
                inside = black
            }
        }
        return divs.toIntArray()
    }
}
