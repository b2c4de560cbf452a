/*
 * Draws an on/off toggle as a rounded track with a circular thumb, painted directly on the canvas.
 * One float, progress, drives both the thumb's horizontal position and the track color, which is
 * blended between the unchecked and checked colors. Setting checked moves progress to its end
 * value at once. setCheckedAnimated and toggle instead run a 150 ms animator that starts from the
 * current progress, so reversing during an animation continues smoothly. The view sizes itself
 * from the thumb width and inset and ignores the parent's measure specs.
 */
package pdb.app.base.wigets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.Interpolators
import unnamed.getColorCompat

class Switcher
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    // 0 means the thumb is at the unchecked (start) side and 1 at the checked side; values in
    // between occur only while an animation runs.
    private var progress = 0F

    private var animator: Animator? = null

    private var lastChecked: Boolean = false

    // Defaults to 20 dp and can be overridden by the thumbWidth attribute; it also sets the track
    // height and the measured size.
    private var thumbWidth = DisplayUtils.dpToPxRounded(20, context)

    private var thumbColor: Int = Color.WHITE

    private var checkedTrackColor: Int = context.getColorCompat(R.color.pbdgreen_04)

    private var uncheckedTrackColor: Int = context.getColorCompat(R.color.gray_05)

    private val thumbInset: Int = DisplayUtils.dpToPxRounded(2, context)

    private val colorEvaluator: ArgbEvaluator = ArgbEvaluator.getInstance()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // backing state of [checked]
    private var checkedState: Boolean = false

    var checked: Boolean
        get() = checkedState
        set(value) {
            if (checkedState == value) {
                return
            }
            // The running animator must be cancelled first, otherwise its next update would
            // overwrite the snapped progress.
            animator?.cancel()
            progress = if (value) 1F
            else 0F
            lastChecked = value
            checkedState = value
            invalidate()
        }

    init {
        checkedState = checked
        // Each attribute falls back to the value already set by the field initializers, so omitted
        // attributes keep those defaults.
        val s = context.obtainStyledAttributes(attributeSet, R.styleable.Switcher)
        thumbWidth = s.getDimensionPixelSize(R.styleable.Switcher_thumbWidth, thumbWidth)
        thumbColor = s.getColor(R.styleable.Switcher_thumbColor, thumbColor)
        checkedTrackColor =
            s.getColor(R.styleable.Switcher_checkedTrackColor, checkedTrackColor)
        uncheckedTrackColor =
            s.getColor(R.styleable.Switcher_uncheckedTrackColor, uncheckedTrackColor)
        s.recycle()
    }

    fun setCheckedAnimated(checked: Boolean, animated: Boolean) {
        if (checkedState == checked) {
            return
        }
        if (!animated) {
            this.checked = checked
            return
        }
        // The logical state changes immediately, so checked reports the new value while the thumb
        // is still moving; only progress is animated.
        checkedState = checked
        if (checked) {
            animateToChecked()
        } else {
            animateToUnchecked()
        }
    }

    fun setColors(
        thumbColor: Int,
        checkedTrackColor: Int,
        uncheckedTrackColor: Int
    ) {
        this.thumbColor = thumbColor
        this.checkedTrackColor = checkedTrackColor
        this.uncheckedTrackColor = uncheckedTrackColor
        postInvalidate()
    }

    // The animator is stored so that a later call or detaching can cancel it; each frame writes
    // progress and redraws.
    private fun animateProgress(from: Float, to: Float) {
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 150L
            interpolator = Interpolators.standard
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun animateToChecked() {
        animator?.cancel()
        // Starting from the current progress means, for example, that a reversal at 0.4 animates
        // 0.4 to 1 rather than jumping to 0 first.
        animateProgress(progress, 1F)
    }

    private fun animateToUnchecked() {
        animator?.cancel()
        animateProgress(progress, 0F)
    }

    fun toggle() {
        setCheckedAnimated(!checked, true)
    }

    // The animation is cancelled and progress snaps to match checked, so a reattached view never
    // shows a half-moved thumb.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        progress = if (checked) 1F
        else 0F
    }

    override fun onDraw(canvas: Canvas) {
        // Track height is the thumb plus an inset on each side, for example 20 + 2·2 = 24 dp, and
        // a corner radius of half that gives a pill shape.
        val trackHeight = thumbWidth + 2F * thumbInset
        val cornerSize = trackHeight / 2F
        val currentProgress = progress

        // draw track
        val backgroundColor = colorEvaluator.evaluate(
            currentProgress,
            uncheckedTrackColor,
            checkedTrackColor
        ) as Int
        // ArgbEvaluator blends each channel linearly, so a progress of 0.5 paints the midpoint
        // between the two track colors.
        paint.color = backgroundColor

        val top = paddingTop.toFloat()
        canvas.drawRoundRect(
            paddingStart.toFloat(),
            top,
            width.toFloat() - paddingEnd,
            top + trackHeight,
            cornerSize,
            cornerSize,
            paint
        )

        // draw thumb
        val startX = paddingStart + thumbInset.toFloat() + thumbWidth.toFloat() / 2F
        // Despite its name, endX is the travel distance between the leftmost and rightmost thumb
        // centers, and cx adds a progress-scaled share of it to startX.
        val endX =
            width - paddingEnd - thumbInset.toFloat() - thumbWidth.toFloat() / 2F - startX
        val cx = startX + endX * currentProgress
        val cy = paddingTop + trackHeight / 2
        val radius = thumbWidth.toFloat() / 2F
        paint.color = thumbColor
        canvas.drawCircle(cx, cy, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a 20 dp thumb and a 2 dp inset, the view measures 44 × 24 dp plus padding, which
        // leaves 44 − 4 − 20 = 20 dp of thumb travel.
        val width = paddingStart + paddingEnd + 2 * thumbWidth + 2 * thumbInset
        val height = paddingTop + paddingBottom + thumbWidth + 2 * thumbInset
        setMeasuredDimension(width, height)
    }
}
