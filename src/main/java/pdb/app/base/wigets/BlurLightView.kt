/*
 * Draws one filled circle centred in the view, in a configured colour, optionally softened by a
 * blur mask filter. Drawing is skipped while the view is disabled.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class BlurLightView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : View(context, attributeSet, style) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var blurRadius = 0f
    /**
     * maskRadius sets the blur spread, and blurRadius the circle's radius. The mask filter is only
     * assigned when useBlur is true.
     */
    fun configure(color: Int, maskRadius: Float, blurRadius: Float, useBlur: Boolean) {
        paint.color = color
        if (useBlur) {
            paint.maskFilter = BlurMaskFilter(maskRadius, BlurMaskFilter.Blur.NORMAL)
        }
        this.blurRadius = blurRadius
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isEnabled) {
            return
        }
        // Uses the canvas size for the centre, so the circle stays centred whatever the view's
        // bounds.
        canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, blurRadius, paint)
    }


}
