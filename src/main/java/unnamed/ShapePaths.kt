package unnamed

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.min

/**
 * Outlines of rounded rectangles for ShapeDrawer. The shape spans from (left, top) to (right,
 * bottom) = (w, h), inset by half the stroke width; each corner flag says whether that corner is
 * rounded with the radii (rx, ry).
 */
object ShapePaths {

    private fun bounds(left: Float, top: Float, w: Float, h: Float, stroke: Float): RectF {
        val half = if (stroke > 0f) stroke / 2f else 0f
        return RectF(left + half, top + half, w - half, h - half)
    }

    /** Circular-arc corners (Path.addRoundRect). */
    fun androidRound(
        path: Path, left: Float, top: Float, w: Float, h: Float, rx: Float, ry: Float,
        leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean, stroke: Float,
    ) {
        path.reset()
        val rect = bounds(left, top, w, h, stroke)
        fun r(on: Boolean, v: Float) = if (on) v else 0f
        path.addRoundRect(
            rect,
            floatArrayOf(
                r(leftTop, rx), r(leftTop, ry), r(rightTop, rx), r(rightTop, ry),
                r(rightBottom, rx), r(rightBottom, ry), r(leftBottom, rx), r(leftBottom, ry),
            ),
            Path.Direction.CW,
        )
    }

    /** Smoothed corners: the curve starts earlier on each edge and eases into the corner. */
    fun sketchRound(
        path: Path, left: Float, top: Float, w: Float, h: Float, rx: Float, ry: Float,
        leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean, stroke: Float,
    ) = smoothRect(path, bounds(left, top, w, h, stroke), rx, ry, 1.28f, 0.36f, leftTop, rightTop, leftBottom, rightBottom)

    /** Superellipse-like corners: longer, flatter curves than sketchRound. */
    fun superEllipse(
        path: Path, left: Float, top: Float, w: Float, h: Float, rx: Float, ry: Float,
        leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean, stroke: Float,
    ) = smoothRect(path, bounds(left, top, w, h, stroke), rx, ry, 1.5f, 0.22f, leftTop, rightTop, leftBottom, rightBottom)

    /**
     * Each rounded corner spans `extent` times the radius along both edges (at most half the
     * side), drawn as a cubic whose control points sit `control` of that span from the corner.
     */
    private fun smoothRect(
        path: Path, rect: RectF, rx: Float, ry: Float, extent: Float, control: Float,
        leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean,
    ) {
        path.reset()
        val px = min(rx * extent, rect.width() / 2f)
        val py = min(ry * extent, rect.height() / 2f)
        fun sx(on: Boolean) = if (on) px else 0f
        fun sy(on: Boolean) = if (on) py else 0f
        val cx = control
        path.moveTo(rect.left + sx(leftTop), rect.top)
        path.lineTo(rect.right - sx(rightTop), rect.top)
        if (rightTop) {
            path.cubicTo(
                rect.right - px * cx, rect.top, rect.right, rect.top + py * cx, rect.right, rect.top + py,
            )
        }
        path.lineTo(rect.right, rect.bottom - sy(rightBottom))
        if (rightBottom) {
            path.cubicTo(
                rect.right, rect.bottom - py * cx, rect.right - px * cx, rect.bottom, rect.right - px, rect.bottom,
            )
        }
        path.lineTo(rect.left + sx(leftBottom), rect.bottom)
        if (leftBottom) {
            path.cubicTo(
                rect.left + px * cx, rect.bottom, rect.left, rect.bottom - py * cx, rect.left, rect.bottom - py,
            )
        }
        path.lineTo(rect.left, rect.top + sy(leftTop))
        if (leftTop) {
            path.cubicTo(rect.left, rect.top + py * cx, rect.left + px * cx, rect.top, rect.left + px, rect.top)
        }
        path.close()
    }
}
