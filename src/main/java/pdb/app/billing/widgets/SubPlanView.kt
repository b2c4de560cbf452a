/*
 * A selectable subscription-plan card: a vertical LinearLayout that inflates its plan layout into
 * itself and paints its own rounded border above the background. setPlanSelected switches between
 * a thin, half-transparent border with plain price text and a thicker, opaque border with
 * highlighted price text. It then invalidates, so dispatchDraw repaints the border with the new
 * paint.
 */
package pdb.app.billing.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import pdb.app.billing.R
import pdb.app.billing.databinding.ViewWingBillingPlanBinding
import unnamed.Product
import unnamed.dpToPxRounded
import unnamed.dpToPxSystem
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.withAlpha

class SubPlanView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : LinearLayout(context, attributeSet, style) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var product: Product? = null
    /**
     * Starts false to match the 1dp, half-alpha border set in init, so a first call to
     * setPlanSelected(false) changes nothing.
     */
    private var planSelected = false
    private lateinit var binding: ViewWingBillingPlanBinding
    init {
        orientation = VERTICAL
        val padding = dpToPxRounded(12, context)
        gravity = Gravity.CENTER

        strokePaint.strokeWidth = dpToPxSystem(1)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = context.getColorCompat(R.color.billingTextMainSecond).withAlpha(0.5f)
        // Inflating with attachToRoot true puts the layout's views under this view, which is why
        // the binding is bound to this afterwards.
        LayoutInflater.from(context).inflate(R.layout.view_wing_billing_plan, this, true)
        setPadding(
            padding,
            dpToPxRounded(26, context),
            padding,
            dpToPxSystemRounded(16)
        )
        binding = ViewWingBillingPlanBinding.bind(this)
        background = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the line inside the bounds; with a 2px stroke, the
        // rectangle runs from 1 to width minus 1.
        val halfStroke = strokePaint.strokeWidth / 2
        val left = 0f + halfStroke
        val top = left
        val right = width - halfStroke
        val bottom = height - halfStroke

        canvas.drawRoundRect(
            left, top, right, bottom, 8.dpToPxSystem(), 8.dpToPxSystem(), strokePaint
        )
        // The border is drawn before the children, so child views paint over it.
        super.dispatchDraw(canvas)
    }

    fun setPlanSelected(isSelected: Boolean) {
        if (planSelected != isSelected) {
            // The new width is read in the next dispatchDraw, which the invalidate below triggers.
            strokePaint.strokeWidth = if (isSelected) 2.dpToPxSystem() else 1.dpToPxSystem()
            binding.tvPriceDay.let {
                if (isSelected) {
                    it.setBackgroundResource(pdb.app.base.R.color.solid_viva_brightyellow)
                    it.setTextColor(context.getColorCompat(pdb.app.base.R.color.content_bg))
                } else {
                    it.background = null
                    it.setTextColor(context.getColorCompat(pdb.app.base.R.color.solid_viva_brightyellow))
                }
            }
            if (isSelected) {
                strokePaint.color = context.getColorCompat(R.color.billingTextMainSecond)
            } else {
                strokePaint.color =
                    context.getColorCompat(R.color.billingTextMainSecond).withAlpha(0.5f)
            }
            invalidate()
        }
        planSelected = isSelected
    }
}
