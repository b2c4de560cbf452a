package pdb.app.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/** Draws this bitmap scaled over the whole of [target], with bitmap filtering when [filter]. */
internal fun Bitmap.drawInto(target: Bitmap, filter: Boolean) {
    val paint = Paint().apply { isFilterBitmap = filter }
    Canvas(target).drawBitmap(this, Rect(0, 0, width, height), Rect(0, 0, target.width, target.height), paint)
}
