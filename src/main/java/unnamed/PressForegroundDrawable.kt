/*
 * Follows the pressed flag through each state change and redraws only when it flips. Draw fills
 * the current bounds with the paint, so alpha and color filter act on the pressed color.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A foreground that covers the view with [pressedColor], corners of [radius] px, while it is pressed. */
class PressForegroundDrawable(private val radius: Int, pressedColor: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = pressedColor }
    private var pressed = false

    override fun isStateful() = true

    override fun onStateChange(state: IntArray): Boolean {
        val now = android.R.attr.state_pressed in state
        // Returning false when the flag is unchanged tells the view that nothing needs redrawing,
        // for example on a focus change while unpressed.
        if (now == pressed) return false
        pressed = now
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        if (pressed) canvas.drawRoundRect(RectF(bounds), radius.toFloat(), radius.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
