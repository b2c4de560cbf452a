/*
 * Shows a list of strings as bordered, rounded text labels laid out by the FlowLayoutX parent,
 * with styling read once from LabelsView XML attributes into fields. createLabel builds one styled
 * label from the fields as they are at call time, so later field changes only affect labels
 * created afterwards. updateLabels and updateCustomLabels keep the children in step with a data
 * list: they rebind children by position, fill gaps from the optional pool or a factory, and
 * release then remove the surplus. Taps on labels added by updateLabels go through one shared
 * listener that reports the tapped label's text.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pools
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.getColorCompat

class FlowLabelsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : FlowLayoutX(context, attributeSet, style) {

    /**
     * Optional pool supplied by the caller; when it is null, new labels are always created and
     * removed labels are simply dropped.
     */
    var viewPools: Pools.SimplePool<TextView>? = null

    var labelClickListener: ((labelText: String) -> Unit)? = null
    var textSize = 10F
    var activeColor =context. getColorCompat(R.color.pbdgreen_06)
    var bgColor = 0
    var borderColor = activeColor
    var borderSize: Int = DisplayUtils.dpToPxRounded(0.5, context)
    var radius: Float = DisplayUtils.dpToPx(4, context)

    var padVertical: Int = DisplayUtils.dpToPxRounded(2, context)
    var padHorizontal: Int = DisplayUtils.dpToPxRounded(4, context)

    /**
     * Zero means createLabel applies no weight; only a positive value from the
     * labelFontWeightCompat attribute changes the label's weight.
     */
    private var fontWeight: Int = 0
    private var labelMarginEnd: Int = DisplayUtils.dpToPxSystemRounded(4)

    init {
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.LabelsView).apply {
                activeColor = getColor(R.styleable.LabelsView_label_active_color, activeColor)
                textSize = getFloat(R.styleable.LabelsView_label_text_size_sp, textSize)
                bgColor = getColor(R.styleable.LabelsView_label_bg_color, 0)
                borderColor = getColor(R.styleable.LabelsView_label_border_color, activeColor)
                borderSize = getDimensionPixelSize(R.styleable.LabelsView_label_border_size, borderSize)
                radius = getDimensionPixelSize(
                    R.styleable.LabelsView_label_radius, radius.toInt()
                ).toFloat()
                fontWeight = getInt(R.styleable.LabelsView_labelFontWeightCompat, 0)

                padVertical = getDimensionPixelSize(R.styleable.LabelsView_labelPaddingVertical, padVertical)
                padHorizontal = getDimensionPixelSize(R.styleable.LabelsView_labelPaddingHorizontal, padHorizontal)
                labelMarginEnd = getDimensionPixelSize(R.styleable.LabelsView_labelMarginEnd, labelMarginEnd)
                recycle()
            }
        }
        // The end margin from XML goes to the parent layout as its item spacing rather than onto
        // each label's layout params.
        itemSpacing = labelMarginEnd
    }

    /**
     * Each call builds a fresh MaterialShapeDrawable, so labels never share a background; corner,
     * stroke, fill, padding, color and text size all come from the current field values.
     */
    fun createLabel(labelText: String): TextView = PBDTextView(context).also { label ->
        val border = MaterialShapeDrawable()
        border.setCornerSize(radius)
        if (fontWeight > 0) {
            label.setFontWeight(fontWeight)
        }
        border.setStrokeColor(ColorStateList.valueOf(borderColor))
        border.strokeWidth = borderSize.toFloat()
        border.setFillColor(ColorStateList.valueOf(bgColor))
        label.background = border
        label.setPadding(padHorizontal, padVertical, padHorizontal, padVertical)
        label.setTextColor(activeColor)
        label.text = labelText
        label.textSize = textSize
    }

    // Reuses existing children, takes missing ones from the pool or creates them, and drops the surplus.
    fun updateLabels(list: List<String>) {
        list.forEachIndexed { index, it ->
            val label = if (getChildCount() > index) {
                getChildAt(index)
            } else {
                // A pooled label keeps whatever styling it had when it was released and only gets
                // new text below; an id is generated if it has none.
                val label = viewPools?.acquire() ?: createLabel(labelText = it)
                if (label.id == View.NO_ID) {
                    label.id = View.generateViewId()
                }
                // disableClick is read only here, when a label is first added, so changing it
                // later does not affect labels that are already attached.
                if (!disableClick) {
                    label.setOnClickListener(clickListener)
                }
                addView(label, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                label
            }
            (label as TextView).text = it
        }
        // Example: 5 children and a 3-item list give 2 surplus; indices 4 and 3 are released, then
        // removeViews(3, 2) detaches them. Release comes first because getChildAt reaches them
        // only while they are attached.
        val extraViewCount = getChildCount() - list.size
        if (extraViewCount > 0) {
            // Surplus labels go back to the pool before they are removed.
            viewPools?.also { pool ->
                for (i in getChildCount() - 1 downTo list.size) {
                    pool.release(getChildAt(i) as TextView)
                }
            }
            removeViews(list.size, extraViewCount)
        }
    }

    /**
     * Uses the same position-based reuse as updateLabels, but views come from viewCreator and
     * binder applies data to every item, reused or new. Children are cast unchecked to V, so all
     * children are expected to be of the creator's type; new ones get a 4 dp end margin and no
     * click listener.
     */
    fun <T, V : View> updateCustomLabels(
        list: List<T>,
        viewCreator: (context: Context) -> V,
        binder: (view: V, data: T) -> Unit
    ) {
        list.forEachIndexed { index, it ->
            val label = if (getChildCount() > index) {
                getChildAt(index)
            } else {
                val label = viewPools?.acquire() ?: viewCreator(context)
                if (label.id == View.NO_ID) {
                    label.id = View.generateViewId()
                }
                addView(label, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.marginEnd = DisplayUtils.dpToPxRounded(4, context) })
                label
            }
            @Suppress("UNCHECKED_CAST")
            binder(label as V, it)
        }
        val extraViewCount = getChildCount() - list.size
        if (extraViewCount > 0) {
            // Only TextView children go back to the pool, which holds TextViews; any other surplus
            // views are just removed.
            viewPools?.also { pool ->
                for (i in list.size until getChildCount()) {
                    (getChildAt(i) as? TextView)?.let { pool.release(it) }
                }
            }
            removeViews(list.size, extraViewCount)
        }
    }

    /**
     * Reads the label's text at tap time, so a reused label reports the text it was last bound to.
     */
    private val clickListener = OnClickListener { v ->
        v as TextView
        labelClickListener?.invoke(v.text.toString())
    }

    var disableClick = false
}
