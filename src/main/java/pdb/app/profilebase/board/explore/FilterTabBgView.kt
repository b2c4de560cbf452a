/*
 * A tab background view that can square off its left corners by painting content-colored
 * rectangles over them. The flags are read only in onDraw, so a change shows on the next draw.
 */
package pdb.app.profilebase.board.explore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import pdb.app.base.R
import unnamed.dpToPx
import unnamed.getColorCompat

class FilterTabBgView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, style: Int = -1) :
    View(context, attr, style) {

    private val cornerRadius: Float = 8.dpToPx(context).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.content_bg)
    }

    var hideLeftTopCorner = false
    var hideLeftBottomCorner = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Paint over the left rounded corners so the tab joins the content area
        if (hideLeftTopCorner) {
            canvas.drawRect(
                0f, 0f, cornerRadius, (height / 2f), paint
            )
        }
        if (hideLeftBottomCorner) {
            canvas.drawRect(
                0f, (height / 2f), cornerRadius, height.toFloat(), paint
            )
        }
    }
}
