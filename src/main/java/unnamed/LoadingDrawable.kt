package unnamed

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt

/**
 * A spinner drawable: a 270-degree arc [size] px wide, centered in its bounds, turning once a
 * second while animating. Hidden (setVisible false) it draws nothing.
 */
class LoadingDrawable(private val size: Int, @ColorInt color: Int) : android.graphics.drawable.Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        this.color = color
        strokeWidth = size / 10f
    }
    private val arc = RectF()
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    /** Shows and spins (true) or hides and stops (false) the spinner. */
    var isLoading: Boolean
        get() = isVisible && animator.isRunning
        set(value) {
            setVisible(value, false)
            setAnimating(value)
        }

    fun setAnimating(animating: Boolean) {
        if (animating) {
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!isVisible) return
        val b = bounds
        val half = (size - paint.strokeWidth) / 2f
        arc.set(b.exactCenterX() - half, b.exactCenterY() - half, b.exactCenterX() + half, b.exactCenterY() + half)
        canvas.drawArc(arc, angle, 270f, false, paint)
    }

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

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size
}
