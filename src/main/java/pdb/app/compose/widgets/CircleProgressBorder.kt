/*
 * Draws a circular border split into max equal arcs in a faint base color, then overlays a glowing
 * highlight arc in the full color. The highlight mode lives in sweepAngle. startSweepAnimation
 * grows the highlight to a full ring and then chains a fade-out that leaves it hidden. startFadeIn
 * brings back the progress arcs. Each start cancels the previous animator, and nothing is drawn
 * until setProgress supplies a positive max.
 */
package pdb.app.compose.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import unnamed.dpToPxSystemRounded
import unnamed.withAlpha

class CircleProgressBorder @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attributeSet, defStyleAttr
) {
    private var progress = 0
    private var max = 0
    /**
     * Acts only on a real change, and also sets a shadow layer with a radius of three stroke
     * widths, which gives the highlight its glow.
     */
    private var color = 0
        set(value) {
            if (field != value) {
                field = value
                borderPaint.color = value
                borderPaint.setShadowLayer(borderWidth * 3, 0F, 0F, value)
            }
        }

    /**
     * Negative sentinels can't collide with real sweep angles, which run from 0 to 360.
     */
    @Suppress("PrivatePropertyName")
    private val AnimatingSweep = -1F

    private val AnimatingFadeOut = -2F

    private var alpha = 0

    /**
     * Base segment color, derived from color via withAlpha(0.3F) and rebuilt by setProgress.
     */
    private var bgColor = color.withAlpha(0.3F)
        set(value) {
            if (field != value) {
                field = value
                paint.color = value
            }
        }

    // Non-negative: angle of the running sweep; AnimatingSweep: show current progress; AnimatingFadeOut: hide the highlight
    private var sweepAngle = AnimatingSweep

    val borderWidth = dpToPxSystemRounded(3).toFloat()

    val gap = 15F

    val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = borderWidth
    }

    val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = borderWidth
    }

    private var animator: ValueAnimator? = null

    fun startSweepAnimation() {
        sweepAngle = AnimatingSweep
        alpha = 0
        // Reassigning the color also restores its alpha, which a previous fade-out left at zero.
        borderPaint.color = color

        val alphaAnim = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 1500 // 调整此处控制亮起速度，单位ms
            addUpdateListener {
                sweepAngle = it.animatedValue as Float * 360F
                invalidate()
            }
        }

        // Cancel the old animator before taking over, so its listeners can't change the mode
        // mid-sweep.
        animator?.cancel()
        animator = alphaAnim
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
            // cancelled sweep from starting the fade-out.
            private var cancelled = false

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    startFadeOut()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        alphaAnim.start()
    }

    fun startFadeIn() {
        animator?.cancel()
        val alphaAnim = ValueAnimator.ofInt(0, 255).apply {
            duration = 300
            startDelay = 100
            addUpdateListener {
                alpha = it.animatedValue as Int
                borderPaint.alpha = alpha
                invalidate()
            }
        }

        animator = alphaAnim
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only once the fade-in finishes does the highlight switch to showing progress.
                sweepAngle = AnimatingSweep
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        alphaAnim.start()
    }

    private fun startFadeOut() {
        animator?.cancel()
        val alphaAnim = ValueAnimator.ofInt(255, 0).apply {
            // sweepAngle stays at its last value of 360 during the fade, so the whole ring fades
            // out.
            startDelay = 300
            duration = 300 // 渐隐时间
            addUpdateListener {
                alpha = it.animatedValue as Int
                borderPaint.alpha = alpha
                invalidate()
            }
        }

        animator = alphaAnim

        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // This also runs when the fade is cancelled, so the highlight ends up hidden
                // either way.
                sweepAngle = AnimatingFadeOut
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        alphaAnim.start()
    }

    /**
     * The color setter skips unchanged values, while bgColor is recomputed on every call.
     */
    fun setProgress(
        progress: Int,
        max: Int,
        color: Color
    ) {
        this.progress = progress
        this.max = max
        this.color = color.toArgb()
        this.bgColor = this.color.withAlpha(0.3F)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No segments to draw, and this also keeps the division below from using zero.
        if (max <= 0) {
            return
        }
        val arcAngle = 360F
        val startAngle = -90F
        // Sweep per segment after reserving one gap each, e.g. max 4 gives (360 - 60) / 4 = 75
        // degrees, so segment i starts at -90 + i * 90, which is 12 o'clock.
        val sweepAngle = (arcAngle - max * gap) / max
        // The stroke is centred on the oval edge, so insetting by half its width keeps it inside
        // the view.
        val inset = borderWidth / 2
        for (i in 0 until max) {
            val startOffset = inset + 0
            val widthOffset = width - inset
            val height = height - inset
            val start = startAngle + i * sweepAngle + i * gap
            canvas.drawArc(
                startOffset,
                startOffset,
                widthOffset,
                height,
                start,
                sweepAngle,
                false,
                paint
            )
        }
        // The local sweepAngle above shadows the field, so the mode is read through this.
        val sweepAngleMode = this.sweepAngle
        if (sweepAngleMode >= 0) {
            val startOffset = inset + 0
            canvas.drawArc(
                startOffset,
                startOffset,
                width - inset,
                height - inset,
                -90F,
                this.sweepAngle,
                false,
                borderPaint
            )
        } else if (sweepAngleMode != AnimatingFadeOut) {
            // Progress mode covers the first progress segments plus the gaps between them, e.g.
            // max 4 and progress 2 give 2 * 75 + 15 = 165 degrees. A full count draws 360 so the
            // trailing gap is filled too.
            if (progress > 0) {
                val startOffset = inset + 0
                val widthOffset = width - inset
                val height = height - inset
                val start = -90F
                canvas.drawArc(
                    startOffset,
                    startOffset,
                    widthOffset,
                    height,
                    start,
                    if (progress == max) {
                        360F
                    } else {
                        sweepAngle * progress + (progress - 1) * gap
                    },
                    false,
                    borderPaint
                )
            }
        }

    }
}
