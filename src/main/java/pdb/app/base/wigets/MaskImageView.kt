/*
 * Draws a translucent overlay on top of the image, either a flat mask color or a diagonal linear
 * gradient. The gradient shader is rebuilt from the view size when gradient mode is switched on or
 * the size changes. onDraw paints the active mask after the image, so the mask always sits above
 * the bitmap.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat

class MaskImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : AppCompatImageView(context, attributeSet, style) {

    var maskEnabled = true
    var useGradientMask: Boolean = false
        set(value) {
            // Only a real change rebuilds the shader and redraws. While the view is unsized the
            // shader stays null until onSizeChanged builds it.
            if (field != value) {
                field = value
                if (value) {
                    updateGradient(width, height)
                }
                invalidate()
            }
        }
    var gradientShader: Shader? = null
    val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Lazy, so the color is computed only when a gradient is first built. It is the bg_02 color
     * with alpha 51 out of 255.
     */
    private val startColorLazy by lazy { computeStartColor(context) }
    private val endColor = context.getColorCompat(R.color.bg_02)
    private var maskColor = context.getColorCompat(R.color.backtrans_20)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maskEnabled) {
            if (useGradientMask) {
                drawGradientMask(canvas)
            } else {
                canvas.drawColor(maskColor)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (useGradientMask) {
            updateGradient(w, h)
        }
    }

    fun drawGradientMask(canvas: Canvas) {
        // If gradientShader is still null, the rect falls back to solid endColor.
        maskPaint.shader = null
        maskPaint.color = endColor
        maskPaint.shader = gradientShader
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
    }

    private fun updateGradient(w: Int, h: Int) {
        if (w != 0 && h != 0) {
            // Start x and end x scale with width: at w = 375 the gradient runs from x 80 to x 224
            // and ends a fixed dp distance above the bottom. CLAMP keeps the end colors beyond
            // those points.
            gradientShader = LinearGradient(
                w * 80F / 375,
                0F,
                w * 224F / 375,
                h.toFloat() - DisplayUtils.dpToPxSystem(52 + 11 + 20 + 8),
                startColorLazy,
                endColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    fun setMaskColor(color: Int) {
        this.maskColor = color
        invalidate()
    }

    fun setMaskEnable(value: Boolean) {
        this.maskEnabled = value
        postInvalidate()
    }

    companion object {
        private fun computeStartColor(context: Context): Int {
            return ColorUtils.setAlphaComponent(context.getColorCompat(R.color.bg_02), 51)
        }
    }
}
