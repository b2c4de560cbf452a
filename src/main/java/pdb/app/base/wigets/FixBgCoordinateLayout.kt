/*
 * Coordinator that paints a window-background rectangle behind a chosen child before drawing its
 * children, extended downward by a fixed offset. After inflation it picks the child using
 * NestedAppTopBarScrollBehavior as that target and reads maxPullHeight from a child using
 * NestedContentBarScrollBehavior as the offset. draw paints the rectangle and then calls super, so
 * every child paints over it.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import pdb.app.base.R
import pdb.app.base.common.NestedAppTopBarScrollBehavior
import pdb.app.base.common.NestedContentBarScrollBehavior
import unnamed.getColorCompat

class FixBgCoordinateLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : CoordinatorLayoutWithScrollState(context, attributeSet, style) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // 同步内容背景色
        bgPaint.color = getColorCompat(context, R.color.window_bg)
    }

    /**
     * Null means draw skips the background rectangle.
     */
    var targetVisibleContentView: View? = null
    /**
     * Pixels added below the target's bottom edge; with bottom 300 and offset 120 the fill ends at
     * 420.
     */
    var offsetHeight: Int = 0

    override fun draw(canvas: Canvas) {
        targetVisibleContentView?.let {
            // Uses the child's current top and bottom, so the fill follows the child as it moves.
            canvas.drawRect(
                0f,
                it.top.toFloat(),
                width.toFloat(),
                it.bottom.toFloat() + offsetHeight,
                bgPaint
            )
        }
        super.draw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only children present at inflation are checked; with several matches the last one wins,
        // and return@forEach just moves on to the next child.
        children.forEach { child ->
            val behavior = (child.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            if (behavior is NestedAppTopBarScrollBehavior) {
                targetVisibleContentView = child
                return@forEach
            }
            if (behavior is NestedContentBarScrollBehavior) {
                offsetHeight = behavior.maxPullHeight
                return@forEach
            }
        }
    }

}
