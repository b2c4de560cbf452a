/*
 * A centered text view that draws a horizontal line on each side of its text at half the view
 * height. Each line fills the space left after the text width, the paddings and an 8dp gap beside
 * the text. Lines are skipped when disabled or when no room is left.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import unnamed.DisplayUtils

class PDBDividerTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : PBDTextView(context, attributeSet, style) {

    init {
        gravity = Gravity.CENTER
    }

    var dividerColor: Int? = null
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerGap = DisplayUtils.dpToPxRounded(8, context)

    var enableDivider = true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!enableDivider) {
            return
        }
        val textWidth = text?.let {
            // This paint is the TextView's text paint, since the parent's paint field is private.
            // The whole text is measured as a single line.
            paint.measureText(it, 0, it.length)
        } ?: 0f
        val lineWidth = (width - textWidth - paddingStart - paddingEnd - 2 * dividerGap) / 2f
        if (lineWidth <= 0) {
            return
        }
        // Without dividerColor, the lines take the text color.
        dividerPaint.color = dividerColor ?: paint.color
        canvas.drawLine(paddingStart.toFloat(), height / 2f, paddingStart + lineWidth, height / 2f, dividerPaint)
        canvas.drawLine(
            paddingStart + 2 * dividerGap + textWidth + lineWidth,
            height / 2f,
            width.toFloat() - paddingEnd,
            height / 2f,
            dividerPaint
        )
    }
}
