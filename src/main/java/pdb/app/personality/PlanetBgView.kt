/*
 * Draws one large circle, and only while planet mode is on. The circle is centred horizontally,
 * its centre sits bottomMargin above the bottom edge, and its radius reaches up to topOffset from
 * the top. It is painted twice: first with a window-background fill that carries a wide soft
 * shadow, then with a vertical linear gradient over the same circle. onDraw rebuilds the gradient
 * shader through updateGradient, but only when the diameter has changed.
 */
package pdb.app.personality

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import pdb.app.base.R
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.withAlpha

class PlanetBgView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : View(context, attributeSet, style) {
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Nothing here invalidates the view, so a new offset shows on the next draw, which also
     * rebuilds the gradient because the radius changes.
     */
    var topOffset = 0f
    var enablePlanetMode: Boolean = false
        set(value) {
            // Fill colour and shadow are applied only when the flag actually flips.
            if (value != field) {
                basePaint.color = context.getColorCompat(R.color.window_bg)
                basePaint.setShadowLayer(
                    146.dpToPx(context),
                    0f,
                    0f,
                    Color.parseColor("#9BBAE8").withAlpha(0.5f)
                )
            }
            field = value
        }
    private val bottomMargin = 50.dpToPxRounded(context)

    /**
     * For example, height 400px, a bottom margin of 100px and topOffset 20 give radius 280, so the
     * circle's top touches y = 20.
     */
    private val bgRadius get() = (height - bottomMargin - topOffset)
    private var lastBgSize = 0f
    fun updateGradient() {
        // lastBgSize starts at 0, so the first draw with a nonzero radius builds the shader, and
        // later draws rebuild it only on a size change.
        if (bgRadius * 2 != lastBgSize) {
            lastBgSize = bgRadius * 2
            val startX = width * 0.5f
            // This is the circle's top edge, which equals topOffset.
            val startY = height - bottomMargin - bgRadius
            val endX = width * 0.5f
            // The gradient spans only 2% of the diameter from the top, for example 11.2px for a
            // 560px diameter, and CLAMP extends its end colour over the rest of the circle.
            val endY = startY + lastBgSize * 0.02f
            gradientPaint.color = basePaint.color
            gradientPaint.shader = LinearGradient(
                startX, startY, endX, endY,
                Color.parseColor("#B0B6D6").withAlpha(0.12f),
                Color.parseColor("#07080D").withAlpha(0.12f),
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With planet mode off nothing is drawn, and the gradient is not touched either.
        if (!enablePlanetMode)
            return
        updateGradient()
        canvas.drawCircle(width / 2f, (height - bottomMargin).toFloat(), bgRadius, basePaint)
        canvas.drawCircle(width / 2f, (height - bottomMargin).toFloat(), bgRadius, gradientPaint)
    }
}
