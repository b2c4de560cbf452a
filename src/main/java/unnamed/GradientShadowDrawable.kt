/*
 * Fills a rounded shape with a solid color or a linear gradient and can add a shadow, handing
 * geometry and painting to a ShapeDrawer whose fill paint is exposed as paint. Gradient setters
 * store their inputs and build a LinearGradient in absolute bound coordinates. onBoundsChange
 * replays the stored gradient and passes the new size to the helper, so a gradient set before
 * layout is rebuilt once real bounds arrive. applyShadow sizes the shadow, sets a shadow layer on
 * the fill paint and can pad a view by the shadow extent. draw paints the fill first, then the
 * helper's stroke.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.max
import unnamed.Corner as CornerFlag

class GradientShadowDrawable : Drawable {

    /**
     * Fractions of the width for the fractional gradient. A value of -1 marks the angle mode and
     * fails the [0,1] check in onBoundsChange.
     */
    private var startFraction = 0f
    private var endFraction = 0f
    /**
     * Angle in degrees for the angle mode, or -1 while the fractional mode is active.
     * onBoundsChange tests this first.
     */
    private var orientation = 0
    private var startColor = 0
    private var endColor = 0
    /**
     * Once either gradient setter has run, every bounds change rebuilds the shader from the stored
     * fields.
     */
    private var useGradient = false

    private var shadowRadius = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var drawShadow = true

    private val shadowHelper = ShapeDrawer()

    /**
     * Every paint change here (color, shader, alpha, filter, shadow layer) acts on the paint the
     * helper uses in drawFill.
     */
    val paint: Paint
        get() = shadowHelper.fillPaint

    constructor(
        radius: Float,
        corner: Float = radius,
        cornerFlag: CornerFlag = CornerFlag.ALL
    ) {
        // corner defaults to radius, and the Corner value's flag selects which corners it applies
        // to.
        shadowHelper.setRadii(radius, corner, cornerFlag.flag)
    }

    constructor(
        color: Int,
        radius: Float,
        corner: Float = radius,
        cornerFlag: CornerFlag = CornerFlag.ALL
    ) {
        shadowHelper.setRadii(radius, corner, cornerFlag.flag)
        paint.color = color
    }

    constructor(
        color: Int,
        radius: Float,
        corner: Float,
        flag: Int
    ) {
        // Takes a raw int flag in place of a Corner value.
        shadowHelper.setRadii(radius, corner, flag)
        paint.color = color
    }


    fun setGradientAngle(angle: Int, start: Int, end: Int) {
        // Any angle that is not a multiple of 45 in 0..315 maps to null, and null falls into the
        // else branch, which is the same top-to-bottom gradient as 270.
        val orientation = when (angle) {
            0 -> GradientDrawable.Orientation.LEFT_RIGHT // 0, East
            45 -> GradientDrawable.Orientation.BL_TR // 45, North East
            90 -> GradientDrawable.Orientation.BOTTOM_TOP  // 90, North
            135 -> GradientDrawable.Orientation.BR_TL // 135, North West
            180 -> GradientDrawable.Orientation.RIGHT_LEFT  // 180, West
            225 -> GradientDrawable.Orientation.TR_BL // 225, South West
            270 -> GradientDrawable.Orientation.TOP_BOTTOM // 270, South
            315 -> GradientDrawable.Orientation.TL_BR // 315, South East
            else -> null
        }
        var startX = 0f
        var startY = 0f
        var endX = 0f
        var endY = 0f
        when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> {
                startX = 0f
                startY = 0f
                endX = 0f
                endY = bounds.bottom.toFloat()
            }

            GradientDrawable.Orientation.TR_BL -> {
                startX = bounds.right.toFloat()
                startY = 0f
                endX = 0f
                endY = bounds.bottom.toFloat()
            }

            GradientDrawable.Orientation.RIGHT_LEFT -> {
                startX = bounds.right.toFloat()
                startY = 0f
                endX = 0f
                endY = 0f
            }

            GradientDrawable.Orientation.BR_TL -> {
                startX = bounds.right.toFloat()
                startY = bounds.bottom.toFloat()
                endX = 0f
                endY = 0f
            }

            GradientDrawable.Orientation.BOTTOM_TOP -> {
                startX = 0f
                startY = bounds.bottom.toFloat()
                endX = 0f
                endY = 0f
            }

            // The gradient is computed from the current bounds. With bounds 0,0,200,100 at angle
            // 45 it runs from (0,100) to (200,0).
            GradientDrawable.Orientation.BL_TR -> {
                startX = 0f
                startY = bounds.bottom.toFloat()
                endX = bounds.right.toFloat()
                endY = 0f
            }

            GradientDrawable.Orientation.LEFT_RIGHT -> {
                startX = 0f
                startY = 0f
                endX = bounds.right.toFloat()
                endY = 0f
            }

            GradientDrawable.Orientation.TL_BR -> {
                startX = 0f
                startY = 0f
                endX = bounds.right.toFloat()
                endY = bounds.bottom.toFloat()
            }

            else -> {
                startX = 0f
                startY = 0f
                endX = 0f
                endY = bounds.bottom.toFloat()
            }
        }
        // CLAMP repeats the end colors beyond the two endpoints.
        paint.shader =
            LinearGradient(startX, startY, endX, endY, start, end, Shader.TileMode.CLAMP)
    }


    fun setColor2(@ColorInt color: Int) {
        paint.color = color
    }

    fun setShadowParams(@ColorInt color: Int, size: Float) {
        // invalidateSelf is needed so the new stroke shows without waiting for another redraw.
        shadowHelper.setStroke(color, size)
        invalidateSelf()
    }


    override fun draw(canvas: Canvas) {
        // A color of 0 skips the fill entirely. This also covers a tint or setColor2 call with a
        // fully transparent color.
        if (paint.color != 0) {
            shadowHelper.drawFill(canvas)
        }
        if (drawShadow)
            shadowHelper.drawStroke(canvas)
    }


    fun setFractionGradient(
        startFraction: Float,
        endFraction: Float,
        startColor: Int,
        endColor: Int
    ) {
        this.useGradient = true
        this.orientation = -1
        this.startFraction = startFraction
        this.endFraction = endFraction
        this.startColor = startColor
        this.endColor = endColor
        // The fraction scales the width, while y spans from 0 to bottom. With bounds 200x100 and
        // fractions 0.25 and 0.75, the gradient runs diagonally from (50,0) to (150,100).
        val startX = startFraction * bounds.width()
        val endX = endFraction * bounds.width()
        val startY = 0f
        val endY = bounds.bottom.toFloat()

        paint.shader =
            LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP)
    }


    /**
     * [orientation] is an angle in degrees, as taken by [setGradientAngle].
     */
    fun setGradientColors(orientation: Int, startColor: Int, endColor: Int) {
        this.useGradient = true
        this.startFraction = -1f
        this.endFraction = -1f
        this.orientation = orientation
        this.startColor = startColor
        this.endColor = endColor
        setGradientAngle(orientation, startColor, endColor)
    }

    fun setShadowLayer2(radius: Float, dx: Float, dy: Float, @ColorInt color: Int){
        paint.setShadowLayer(radius, dx, dy, color)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    fun applyShadow(
        radius: Float,
        dx: Float,
        dy: Float,
        @ColorInt color: Int,
        view: View? = null,
        strokeShadow: Boolean = true
    ) {
        // Example: radius 8, dx 0, dy 4 gives 8 + 4 = 12. In stroke mode the stroke is then 24
        // wide with color 0.
        val shPadding = (radius + max(dx, dy)).toInt()
        if (strokeShadow) {
            setShadowParams(0, shPadding * 2f)
        } else {
            shadowHelper.setShadow(radius, dx, dy)
        }
        shadowDx = dx
        shadowDy = dy
        shadowRadius = radius
        setShadowLayer2(radius, dx, dy, color)
        // With radius 8, dx 0 and dy 4, the padding is 12 on the left, top and right, and 16 on
        // the bottom.
        view?.setPadding(
            shPadding + if (dx > 0) 0 else dx.toInt(),
            shPadding + if (dy > 0) 0 else dy.toInt(),
            shPadding + if (dx > 0) dx.toInt() else 0,
            shPadding + if (dy > 0) dy.toInt() else 0
        )
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        if (useGradient) {
            if (orientation >= 0) {
                setGradientColors(orientation, startColor, endColor)
            } else if (0 <= startFraction && startFraction <= 1 && 0 <= endFraction && endFraction <= 1) {
                setFractionGradient(startFraction, endFraction, startColor, endColor)
            }
        }
        // The helper's size is updated on every bounds change, whether or not a gradient is in
        // use.
        shadowHelper.setSize(bounds.width(), bounds.height())
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun setTint(@ColorInt tintColor: Int) {
        // Tinting replaces the fill color outright, and a shader, if set, still takes precedence
        // when drawing.
        paint.color = tintColor
        invalidateSelf()
    }

}
