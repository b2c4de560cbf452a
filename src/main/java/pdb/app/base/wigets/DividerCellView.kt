/*
 * Draws a single horizontal divider along the bottom edge of the view, inset by the start and end
 * padding, in the divider color.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import pdb.app.base.R
import unnamed.getColorCompat

class DividerCellView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : View(context, attributeSet, style) {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Starts at the divider_line_height dimension; setting it redraws the view.
     */
    var dividerHeight = context.resources.getDimensionPixelSize(R.dimen.divider_line_height).toFloat()
        set(value) {
            field = value
            invalidate()
        }

    init {
        dividerPaint.color = getColorCompat(context, R.color.divider_color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero or negative height draws nothing.
        if (dividerHeight <= 0) return
        // With height 48 and dividerHeight 1, the bar covers y from 47 to 48.
        canvas.drawRect(
            paddingStart.toFloat(),
            height - dividerHeight,
            width - paddingEnd.toFloat(),
            height.toFloat(),
            dividerPaint
        )
    }
}
