/*
 * Draws a row of rounded vertical bars that grow and shrink together as a progress value runs back
 * and forth between 0 and 1, forming a looping audio wave. WaveFactory supplies the bar list and
 * all sizes in pixels. onMeasure and onDraw read them through the getters below on each call, so
 * swapping the factory changes the next layout and draw. startAnimation drives progress through a
 * reversing ValueAnimator that redraws on every frame. stopAnimation, or detaching from the
 * window, cancels it and returns the bars to their starting heights.
 */
package pdb.app.base.wigets.post

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import unnamed.dpToPxSystemRounded

class AudioWaveView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : View(context, attributeSet, style) {
    /**
     * Assigning a new factory triggers a redraw; the getters below read the factory again on every
     * access.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var waveFactory: WaveFactory = DefaultWaveFactory()
        set(value) {
            field = value
            invalidate()
        }
    private val w get() = waveFactory.width
    /**
     * Corner radius of half the bar width, so bar ends are fully rounded; it is computed once at
     * construction from the factory in place at that time.
     */
    private val radius = w / 2f
    /**
     * Animation fraction in [0, 1]; at 0 every bar starts from its initH.
     */
    private var progress = 0f
    private var color: Int = Color.WHITE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@AudioWaveView.color
    }

    private val gap: Int get() = waveFactory.gap
    private val maxHeight: Int get() = waveFactory.maxHeight
    private val minHeight: Int get() = waveFactory.minHeight
    private val wavesInitHeight: Array<Wave> get() = waveFactory.waves

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val vCenter = height / 2f
        wavesInitHeight.forEachIndexed { index, waveSource ->
            val left = (gap + w).toFloat() * index
            val change = waveSource.change * progress
            // Heights bounce off the limits instead of clamping. With the default factory in dp, a
            // bar with from >= 0, initH 6 and change 18 reaches 24 at progress 1, which is 9 over
            // maxHeight 15, so it is drawn at 15 - 9 = 6. A bar with from < 0, initH 14 and change
            // 24 reaches -10, which is 12 under minHeight 2, so it is drawn at 2 + 12 = 14.
            val waveHeight: Float = (
                    if (waveSource.from >= 0) {
                        (waveSource.initH + change).run {
                            if (this > maxHeight) {
                                maxHeight.toFloat().minus(this - maxHeight)
                            } else this
                        }
                    } else {
                        (waveSource.initH - change).run {
                            if (this < minHeight) {
                                minHeight.toFloat().minus(this - minHeight)
                            } else this
                        }
                    })
            // Each bar is centred vertically, extending half its height above and half below the
            // middle of the view.
            val halfHeight: Float = waveHeight.div(2)
            val top = vCenter - halfHeight
            val right = left + w
            val bottom = vCenter + halfHeight
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs. The width is exactly what the bars need: 10 default bars of 2
        // dp with 4 dp gaps give 10 * 2 + 9 * 4 = 56 dp. The height is maxHeight.
        val measuredWidth = wavesInitHeight.size * w + gap * (wavesInitHeight.size - 1)
        val measuredHeight = maxHeight
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    private var animator: Animator? = null

    private fun updateFraction(animation: ValueAnimator) {
        progress = animation.animatedValue as Float
        invalidate()
    }

    fun startAnimation() {
        animator?.cancel()
        // Runs 0 to 1 in 600 ms, then 1 back to 0, forever, until cancelled. Any earlier animator
        // is cancelled first, so only one ever drives progress.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(::updateFraction)
            duration = 600L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * Cancelling leaves progress wherever the animator stopped, so it is zeroed here; the redraw
     * is skipped when progress is already 0.
     */
    fun stopAnimation() {
        animator?.cancel()
        if (progress != 0f) {
            progress = 0f
            invalidate()
        }
    }

    /**
     * The new paint colour is used on the next draw.
     */
    fun setColor(color: Int) {
        paint.color = color
        this.color = color
    }

    /**
     * One bar. initH is its height at progress 0, from picks the direction (>= 0 grows, negative
     * shrinks), and change is how far it moves by progress 1, all in pixels.
     */
    data class Wave(
        val initH: Int,
        val from: Int,
        val change: Int
    )

    /**
     * Bar list and sizes in pixels. width is the bar width, gap the space between bars, and
     * minHeight and maxHeight the limits heights bounce off; maxHeight is also the view height.
     */
    interface WaveFactory {
        val waves: Array<Wave>
        val gap: Int
        val width: Int
        val minHeight: Int
        val maxHeight: Int
    }

    /**
     * Default sizes are dp rounded to pixels. width defaults to minHeight, so a bar at its minimum
     * height is drawn as a circle.
     */
    class DefaultWaveFactory(
        override val maxHeight: Int = dpToPxSystemRounded(15),
        override val minHeight: Int = dpToPxSystemRounded(2),
        override val width: Int = minHeight,
        override val gap: Int = dpToPxSystemRounded(4)
    ) : WaveFactory {
        /**
         * Ten bars that mix growing (from 0) and shrinking (from -1) ones, so the row does not
         * move in lockstep.
         */
        override val waves: Array<Wave> = run {
            // M 14H24 M 8H12 M 6H18 M 15H26 M 7H16 M 4H22 M 14H24 M 3H24 M 14H24 M 4H22
            arrayOf(
                Wave(dpToPxSystemRounded(14), -1, dpToPxSystemRounded(24)),
                Wave(dpToPxSystemRounded(8), -1, dpToPxSystemRounded(12)),
                Wave(dpToPxSystemRounded(6), 0, dpToPxSystemRounded(18)),
                Wave(dpToPxSystemRounded(15), -1, dpToPxSystemRounded(26)),
                Wave(dpToPxSystemRounded(7), 0, dpToPxSystemRounded(16)),
                Wave(dpToPxSystemRounded(4), 0, dpToPxSystemRounded(22)),
                Wave(dpToPxSystemRounded(14), -1, dpToPxSystemRounded(24)),
                Wave(dpToPxSystemRounded(3), 0, dpToPxSystemRounded(24)),
                Wave(dpToPxSystemRounded(14), -1, dpToPxSystemRounded(24)),
                Wave(dpToPxSystemRounded(4), 0, dpToPxSystemRounded(22))
            )
        }
    }
}
