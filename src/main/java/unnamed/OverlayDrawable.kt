package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * A loading spinner laid over a view (its foreground): while loading and visible, an arc of [color]
 * turns on a ring of [circleRadius] in the middle of the bounds; otherwise nothing is drawn.
 */
class OverlayDrawable(private val circleRadius: Int, color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = circleRadius / 5f
        strokeCap = Paint.Cap.ROUND
    }
    private var loading = false
    private var startedAt = 0L

    fun setLoading(loading: Boolean) {
        this.loading = loading
        startedAt = SystemClock.uptimeMillis()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!loading || !isVisible) return
        val radius = circleRadius - paint.strokeWidth / 2
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // One turn a second.
        val angle = (SystemClock.uptimeMillis() - startedAt) % 1000 * 0.36f
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle, 270f, false, paint)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
