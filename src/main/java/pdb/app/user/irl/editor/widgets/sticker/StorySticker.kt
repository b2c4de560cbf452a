/*
 * Abstract base for stickers. It holds the shared transform state (scale, baseScale, rotation and
 * center point) and fixed capability flags taken from the constructor, and leaves drawing to
 * subclasses through draw.
 */
package pdb.app.user.irl.editor.widgets.sticker

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.Size

import androidx.annotation.Keep

import unnamed.ScreenMetrics

abstract class StorySticker(
    val id: String,
    originalSize: Size,
    protected val drawable: Drawable? = null,
    private val canScaleAndRotate: Boolean = true,
    private val canRotate: Boolean = true,
    private val canScrollHorizontally: Boolean = true,
    private val canScrollVertically: Boolean = true
) {
    open var originalSize = originalSize

    @Keep
    open var scale = 1f

    @Keep
    var rotation: Float = 0f

    /**
     * Starts at half of ScreenMetrics.width and height, the screen center.
     */
    @Keep
    var centerPoint = PointF(ScreenMetrics.width / 2f, ScreenMetrics.height / 2f)

    /**
     * Starts selected. The setter invalidates the drawable only on a real change and has no
     * visible effect when drawable is null.
     */
    var selected: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                drawable?.invalidateSelf()
            }
        }

    var baseScale = 1f

    abstract fun draw(canvas: Canvas)

    fun canRotate(): Boolean {
        return canRotate
    }

    fun canScaleAndRotate(): Boolean {
        return canScaleAndRotate
    }

    fun canScrollHorizontally(): Boolean {
        return canScrollHorizontally
    }

    fun canScrollVertically(): Boolean {
        return canScrollVertically
    }
}
