/*
 * A ConstraintLayout that builds a text-plus-arrow action button in code. The text and an arrow
 * (ic_back turned 180 degrees) sit in a packed horizontal chain between 16dp side paddings. XML
 * attributes set the text, one color for both text and arrow tint, the icon and its size and
 * visibility, boldness, text size and corner radius. The arrow is added only after the attributes
 * are read, because its size comes from them. setActionEnabled dims the whole view, since the
 * color list holds one color for every state.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isVisible
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.roundCorners

class PDBActionButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : ConstraintLayout(context, attributeSet, style) {

    /**
     * Its ID is set at creation, so the constraints of the other child can name it.
     */
    val textView: PBDTextView = PBDTextView(context).apply {
        this.id = R.id.tvAction
    }
    val arrowView = ImageView(context).apply {
        this.id = R.id.ivArrow
    }

    init {
        with(context) {
            val horizontalPadding = DisplayUtils.dpToPxRounded(16, context)
            setPadding(
                horizontalPadding,
                paddingTop,
                horizontalPadding,
                paddingBottom
            )
            // endToStart points at the arrow's ID before the arrow is added. constrainedWidth lets
            // long text shrink instead of pushing the arrow out.
            addView(
                textView,
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    startToStart = PARENT_ID
                    endToStart = arrowView.id
                    constrainedWidth = true
                    horizontalChainStyle = CHAIN_PACKED
                }
            )
            arrowView.apply {
                this.rotation = 180f
                this.setImageResource(R.drawable.ic_back)
            }
            // The defaults used without attributes: 8dp radius, 24dp icon, bold text, size 17.
            var actionBgRadius = DisplayUtils.dpToPxRounded(8, context)
            val defaultIconSize = DisplayUtils.dpToPx(24, context).toInt()
            var iconSize = defaultIconSize
            var boldText = true
            var textSize = 17f
            if (attributeSet != null) {
                obtainStyledAttributes(attributeSet, R.styleable.PDBActionButton).apply {
                    textView.text = getText(R.styleable.PDBActionButton_action_text)
                    // A single-color list, so the color does not change with the enabled or
                    // pressed state. Without the attribute it is white.
                    val stateList = ColorStateList.valueOf(
                        getColor(R.styleable.PDBActionButton_action_enable_color, Color.WHITE)
                    )
                    getDrawable(R.styleable.PDBActionButton_action_arrow_icon)?.let {
                        arrowView.setImageDrawable(it)
                    }
                    boldText = getBoolean(R.styleable.PDBActionButton_action_text_bold, true)
                    actionBgRadius = getDimensionPixelSize(R.styleable.PDBActionButton_action_bg_radius, actionBgRadius)
                    arrowView.imageTintList = stateList
                    textView.setTextColor(stateList)
                    iconSize = getDimensionPixelSize(R.styleable.PDBActionButton_action_icon_size, defaultIconSize)
                    arrowView.isVisible = getBoolean(R.styleable.PDBActionButton_action_need_icon, true)
                    textSize = getFloat(R.styleable.PDBActionButton_action_text_size, 17f)
                    recycle()
                }
            }
            addView(
                arrowView,
                LayoutParams(
                    iconSize,
                    iconSize
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = textView.id
                    endToEnd = PARENT_ID
                },
            )
            if (boldText) {
                textView.setTypeface(Typeface.DEFAULT_BOLD)
            }
            // Applied in sp units by the TextView setter, after any bold typeface is set.
            textView.textSize = textSize
            roundCorners(actionBgRadius)
        }
    }

    fun setActionEnabled(enabled: Boolean) {
        isEnabled = enabled
        // Disabled buttons are drawn at 30% opacity.
        alpha = if (enabled) 1f else .3f
    }
}
