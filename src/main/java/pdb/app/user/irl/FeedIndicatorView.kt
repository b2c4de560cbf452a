package pdb.app.user.irl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.ProgressIndicator

/**
 * A story's progress bar: one rounded segment per story, side by side below [topOffset]; the
 * segments before the progress are filled, the current one up to its fraction.
 */
class FeedIndicatorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : View(context, attributeSet, style), ProgressIndicator {

    var topOffset = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var itemCount = 0
    private var progress = 0f
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setColors(filled: Int, empty: Int) {
        filledPaint.color = filled
        emptyPaint.color = empty
        invalidate()
    }

    override fun setItemCount(count: Int) {
        itemCount = count
        invalidate()
    }

    /** [progress] counts stories: 1.5 fills the first segment and half of the second. */
    override fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (itemCount <= 0) return
        val gap = resources.displayMetrics.density * 4
        val barHeight = resources.displayMetrics.density * 2
        val segment = (width - gap * (itemCount - 1)) / itemCount
        val radius = barHeight / 2
        for (i in 0 until itemCount) {
            val left = i * (segment + gap)
            rect.set(left, topOffset, left + segment, topOffset + barHeight)
            canvas.drawRoundRect(rect, radius, radius, emptyPaint)
            val filled = (progress - i).coerceIn(0f, 1f)
            if (filled > 0f) {
                rect.right = left + segment * filled
                canvas.drawRoundRect(rect, radius, radius, filledPaint)
            }
        }
    }
}
