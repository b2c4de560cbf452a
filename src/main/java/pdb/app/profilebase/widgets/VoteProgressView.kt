package pdb.app.profilebase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import pdb.app.base.R
import unnamed.dpToPx
import unnamed.getColorCompat

/**
 * The bar of a typing's votes in the vote breakdown (item_vote_break_down_info): filled to
 * [progress] (0 to 1) of its width over a track. In no file; written from its binding and holder.
 */
class VoteProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColorCompat(R.color.bg_03) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColorCompat(R.color.pbdgreen_04) }

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 6.dpToPx(context).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, trackPaint)
        canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), radius, radius, barPaint)
    }
}
