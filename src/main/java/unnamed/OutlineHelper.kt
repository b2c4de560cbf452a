package unnamed

import android.graphics.Canvas
import android.graphics.Path
import android.view.View

/**
 * Clips a view's drawing to the outline an OutlineBuilder gives for its size; without a builder
 * it draws unclipped. The outline is rebuilt when the size changes.
 */
class OutlineHelper(private val view: View) {
    private var builder: OutlineBuilder? = null
    private val path = Path()
    private var pathValid = false

    fun setOutlineBuilder(builder: OutlineBuilder?) {
        this.builder = builder
        rebuild(view.width, view.height)
        view.invalidate()
    }

    fun setBuilder(builder: OutlineBuilder?) = setOutlineBuilder(builder)

    fun clearOutline() = setOutlineBuilder(null)

    fun reset() = clearOutline()

    private fun rebuild(width: Int, height: Int) {
        path.reset()
        val b = builder
        pathValid = b != null && width > 0 && height > 0
        if (pathValid) b!!.buildOutline(path, width, height)
    }

    fun sizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) rebuild(w, h)
    }

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!pathValid && builder != null) rebuild(view.measuredWidth, view.measuredHeight)
    }

    /** The smallest size the outline needs: its bounds (0 without an outline). */
    fun suggestedMinimumWidth(): Int = if (pathValid) bounds().width().toInt() else 0

    fun suggestedMinimumHeight(): Int = if (pathValid) bounds().height().toInt() else 0

    fun minimumWidth(): Int = suggestedMinimumWidth()

    fun minimumHeight(): Int = suggestedMinimumHeight()

    private fun bounds() = android.graphics.RectF().also { path.computeBounds(it, true) }

    /** Runs [draw] on the canvas, clipped to the outline when there is one. */
    fun drawOutlined(canvas: Canvas, draw: (Canvas) -> Unit) {
        if (!pathValid) {
            draw(canvas)
            return
        }
        val count = canvas.save()
        canvas.clipPath(path)
        draw(canvas)
        canvas.restoreToCount(count)
    }

    fun draw(canvas: Canvas, draw: (Canvas) -> Unit) = drawOutlined(canvas, draw)
}
