/*
 * Shows one horizontally scrolling row of text labels held in an inner LinearLayout, with styling
 * read once from LabelsView XML attributes into private fields. createLabel styles a new label
 * either through the caller's customLabelBinder or from those fields, then sets its text.
 * updateLabels keeps the row in step with a list of char sequences by position. It reuses attached
 * labels, fills gaps from the optional pool or createLabel, and releases then removes the surplus.
 * Setting disableTouch stops touch events from reaching the scroll view and its labels.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pools
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat

class LabelsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : HorizontalScrollView(context, attributeSet, style) {

    /**
     * The pool is typed as View; only pooled TextViews are reused, and any other acquired view is
     * discarded in favour of a new label.
     */
    var viewPools: Pools.SimplePool<View>? = null

    var customLabelBinder: (TextView.()->Unit)? = null
    /**
     * A scroll view hosts a single direct child, so every label is added to this container
     * instead.
     */
    private val container = LinearLayout(context)
    var disableTouch = false
    private var textSize = 10F
    private var activeColor = context.getColorCompat(R.color.pbdgreen_04)
    private var bgColor = 0
    private var borderColor = activeColor
    private var borderSize: Int = DisplayUtils.dpToPxRounded(1, context)
    private var radius: Float = DisplayUtils.dpToPx(2, context)
    private var marginEnd = DisplayUtils.dpToPxSystemRounded(4)
    /**
     * Stays null without XML attributes, so no weight is set; when attributes are given it
     * defaults to 500.
     */
    private var fontWeight: Int? = null

    init {
        container.orientation = LinearLayout.HORIZONTAL
        addView(container, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.LabelsView).apply {
                activeColor = getColor(R.styleable.LabelsView_label_active_color, activeColor)
                textSize = getFloat(R.styleable.LabelsView_label_text_size_sp, textSize)
                fontWeight = getInt(R.styleable.LabelsView_labelFontWeightCompat, 500)
                bgColor = getColor(R.styleable.LabelsView_label_bg_color, 0)
                borderColor = getColor(R.styleable.LabelsView_label_border_color, activeColor)
                borderSize = getDimensionPixelSize(R.styleable.LabelsView_label_border_size, borderSize)
                radius = getDimensionPixelSize(
                    R.styleable.LabelsView_label_radius, radius.toInt()
                ).toFloat()
                marginEnd = getDimensionPixelSize(R.styleable.LabelsView_labelMarginEnd, marginEnd)
                recycle()
            }
        }
    }

    /**
     * Returning false reports the event as unhandled, so neither the labels nor the scrolling see
     * it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        if (disableTouch) false else super.dispatchTouchEvent(ev)

    /**
     * A custom binder replaces all default styling, including background and padding; the text is
     * set afterwards in either case, overwriting any text the binder set.
     */
    fun createLabel(labelText: CharSequence): TextView = PBDTextView(context).also { label ->
        if (customLabelBinder != null) {
            customLabelBinder!!(label)
        } else {
            val border = MaterialShapeDrawable()
            border.setCornerSize(radius)

            border.setStrokeColor(ColorStateList.valueOf(borderColor))
            border.strokeWidth = borderSize.toFloat()
            border.setFillColor(ColorStateList.valueOf(bgColor))
            label.background = border
            fontWeight?.let(label::setFontWeight)
            // Padding is fixed at 6 dp horizontal and 3 dp vertical and is not read from
            // attributes.
            val padHorizontal = DisplayUtils.dpToPxRounded(6, label.context)
            val padVertical = DisplayUtils.dpToPxRounded(3, label.context)
            label.setPadding(padHorizontal, padVertical, padHorizontal, padVertical)
            label.setTextColor(activeColor)
            label.textSize = textSize
        }
        label.text = labelText
    }

    // Reuses existing children, takes missing ones from the pool or creates them, and drops the surplus.
    fun updateLabels(list: List<CharSequence>) {
        list.forEachIndexed { index, it ->
            val label = if (container.getChildCount() > index) {
                container.getChildAt(index)
            } else {
                // A pooled label is reused without restyling; the list item's text is applied
                // below.
                val label = (viewPools?.acquire() as? TextView) ?: createLabel(labelText = it)
                if (label.id == View.NO_ID) {
                    label.id = View.generateViewId()
                }
                container.addView(label, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.marginEnd = DisplayUtils.dpToPxRounded(4, context) })
                label
            }
            (label as TextView).text = it
        }
        // Example: 4 children and a 1-item list give 3 surplus; indices 1 to 3 go to the pool
        // while still attached, then removeViews(1, 3) detaches them.
        val extraViewCount = container.getChildCount() - list.size
        if (extraViewCount > 0) {
            viewPools?.also { pool ->
                for (i in list.size until container.getChildCount()) {
                    pool.release(container.getChildAt(i) as TextView)
                }
            }
            container.removeViews(list.size, extraViewCount)
        }
    }
}
