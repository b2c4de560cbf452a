/*
 * Draws twelve spokes around the center of the bounds, each spoke more opaque than the one before,
 * and turns the whole set one spoke at a time while spinning is true. Setting spinning starts or
 * stops an endless 600 ms ValueAnimator that counts from 0 to 12. Its listener turns each value
 * into step and invalidates, and draw then rotates by step × 30 degrees. Nothing is drawn while
 * spinning is false. Spoke stroke and length come from size, color goes straight into the paint,
 * setAlpha scales every spoke, and color filters are ignored.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * A simple loading spinner drawable made of fading spokes.
 */
class SpinnerDrawable(size: Int, color: Int) : Drawable() {
    var size = 0
        set(value) {
            field = value
            invalidateSelf()
        }

    var color = 0
        set(value) {
            field = value
            paint.color = color
            invalidateSelf()
        }

    private val paint = Paint()
    private var drawableAlpha = 255

    private val spokeCount = 12
    /**
     * 360 / 12 gives 30 degrees between spokes, which is also the rotation per animation step.
     */
    private val angleStep = 360 / spokeCount
    private var step = 0

    private var animator: ValueAnimator? = null
    var spinning = false
        set(value) {
            // Only a real change starts or stops the animator, so assigning true again does not
            // restart it.
            if (field != value) {
                if (value) {
                    startAnimation()
                } else {
                    stopAnimation()
                }
            }
            field = value
        }

    init {
        initPaint()
        this.size = size
        this.color = color
    }

    private fun initPaint() {
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
    }

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        step = (animation.animatedValue as Int) % spokeCount
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!spinning) return

        // Saving and then restoring to this count undoes all the rotations and translations that
        // drawSpokes piles onto the canvas.
        val checkpoint = canvas.saveLayer(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            null,
            Canvas.ALL_SAVE_FLAG,
        )
        val rotation = step * angleStep

        drawSpokes(canvas, rotation)

        canvas.restoreToCount(checkpoint)
    }

    private fun drawSpokes(canvas: Canvas, rotation: Int) {
        // These use integer division: with size 48 the stroke is 4 px and each spoke 8 px long,
        // and any size below 12 gives a stroke width of 0.
        val strokeWidth = size / 12
        val penLength = size / 6
        paint.strokeWidth = strokeWidth.toFloat()

        canvas.rotate(
            rotation.toFloat(),
            (bounds.width() / 2).toFloat(),
            (bounds.height() / 2).toFloat(),
        )

        canvas.translate((bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())

        for (i in 0 until spokeCount) {
            // Rotations accumulate, so spoke i ends up (i + 1) × 30 degrees past the step
            // rotation.
            canvas.rotate(angleStep.toFloat())
            // Alpha rises from 21 on the first spoke to 255 on the last (scaled by the drawable's
            // alpha), giving the fading trail.
            paint.alpha = ((i + 1) * 255.0f / spokeCount * drawableAlpha / 255.0f).toInt()

            // This moves out to the spoke's start, half a stroke inside the radius, e.g. -24 + 2 =
            // -22 for size 48. The translate below returns to the center before the next rotation.
            canvas.translate(
                0.0f,
                ((-size / 2 + strokeWidth / 2).toFloat()),
            )

            canvas.drawLine(0.0f, 0.0f, 0.0f, penLength.toFloat(), paint)

            canvas.translate(
                0.0f,
                (size / 2 - strokeWidth / 2).toFloat(),
            )
        }
    }

    private fun startAnimation() {
        // A new animator is built whenever none exists, which is always the case after
        // stopAnimation. An existing animator is only started if it is not already running.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, spokeCount).apply {
                addUpdateListener(updateListener)
                duration = 600
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        } else if (!animator!!.isStarted) {
            animator!!.start()
        }

        invalidateSelf()
    }

    private fun stopAnimation() {
        // Cancelling and dropping the animator stops further step updates, and the next start
        // builds a fresh one.
        animator?.run {
            removeUpdateListener(updateListener)
            removeAllUpdateListeners()
            cancel()
            animator = null
        }

        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        // The alpha is stored rather than set on the paint because drawSpokes derives each spoke's
        // alpha from it, e.g. at 128 the last spoke gets 128.
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
