/*
 * draw picks the solid dot from the uptime clock and then schedules its own next frame 300 ms
 * ahead, so the dots move without an animator; radius and gap are both 2 dp through dpToPx.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * Three dots of a typing indicator; one dot at a time is drawn solid and the others faded, moving
 * on every 300 ms while the drawable is shown.
 */
class TypingDotsDrawable(context: Context) : Drawable() {
    private val radius = dpToPx(2, context)
    private val gap = dpToPx(2, context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = android.graphics.Color.WHITE }

    fun setDotColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // At uptime 1000 ms this is 1000 / 300 = 3, 3 % 3 = 0, the first dot; at 1300 ms it is 1.
        val active = (SystemClock.uptimeMillis() / 300 % 3).toInt()
        val color = paint.color
        val cy = bounds.exactCenterY()
        for (i in 0 until 3) {
            // Faded dots take a third of the color's alpha, so 255 gives 85.
            paint.alpha = if (i == active) android.graphics.Color.alpha(color) else android.graphics.Color.alpha(color) / 3
            canvas.drawCircle(bounds.left + radius + i * (2 * radius + gap), cy, radius, paint)
        }
        // Restores the saved color so the last dot's alpha doesn't carry into the next frame's
        // solid dot.
        paint.color = color
        if (isVisible) scheduleSelf({ invalidateSelf() }, SystemClock.uptimeMillis() + 300)
    }

    override fun getIntrinsicWidth(): Int = (6 * radius + 2 * gap).toInt()

    override fun getIntrinsicHeight(): Int = (2 * radius).toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
