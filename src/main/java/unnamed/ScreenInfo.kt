package unnamed

import android.graphics.PointF
import android.util.Size
import pdb.app.user.irl.editor.widgets.sticker.StorySticker
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * The screen's size in px, and where a story sticker lies on it: a sticker is its original size,
 * scaled by its scale, turned by its rotation (degrees) around its center point.
 */
object ScreenInfo {
    fun screenSize(): Size = Size(getCpuFirst(), getCpuSecond())

    fun displaySize(): Size = screenSize()

    fun width(): Int = getCpuFirst()

    fun height(): Int = getCpuSecond()

    @JvmStatic
    fun halfWidth(size: Size): Float = size.width / 2f

    @JvmStatic
    fun halfHeight(size: Size): Float = size.height / 2f

    @JvmStatic
    fun left(sticker: StorySticker): Float = sticker.centerPoint.x - halfWidth(sticker.originalSize) * sticker.scale

    @JvmStatic
    fun right(sticker: StorySticker): Float = sticker.centerPoint.x + halfWidth(sticker.originalSize) * sticker.scale

    @JvmStatic
    fun top(sticker: StorySticker): Float = sticker.centerPoint.y - halfHeight(sticker.originalSize) * sticker.scale

    @JvmStatic
    fun bottom(sticker: StorySticker): Float = sticker.centerPoint.y + halfHeight(sticker.originalSize) * sticker.scale

    /** The point within [radius] px of the sticker's turned, scaled bounds. */
    fun isNearSticker(sticker: StorySticker, point: PointF, radius: Int): Boolean {
        val local = toSticker(sticker, point)
        return abs(local.x) <= halfWidth(sticker.originalSize) * sticker.scale + radius &&
            abs(local.y) <= halfHeight(sticker.originalSize) * sticker.scale + radius
    }

    fun isInsideSticker(sticker: StorySticker, point: PointF): Boolean = isNearSticker(sticker, point, 0)

    /** The point relative to the sticker's center, turned back by the sticker's rotation. */
    private fun toSticker(sticker: StorySticker, point: PointF): PointF {
        val dx = point.x - sticker.centerPoint.x
        val dy = point.y - sticker.centerPoint.y
        val angle = Math.toRadians(-sticker.rotation.toDouble())
        return PointF(
            (dx * cos(angle) - dy * sin(angle)).toFloat(),
            (dx * sin(angle) + dy * cos(angle)).toFloat()
        )
    }
}

/** The size a story is made at: the whole screen, as the editor shows it. */
fun storySize(): Size = ScreenInfo.screenSize()
