/*
 * Builds a centered horizontal row in code: a no-ads icon, a white label and a white-tinted arrow,
 * with 8dp padding and a rounded background drawable. LinearLayout places children in the order
 * addView is called, which gives the left-to-right order icon, label, arrow. No layout XML is
 * involved, so the sizes, colors and text live entirely in this init block.
 */
package pdb.app.user.profile

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import unnamed.dp
import unnamed.getColorCompat
import pdb.app.user.R as UserR
import pdb.app.wording.R as WordingR

@StabilityInferred(parameters = 0)
class GetWingTipsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : LinearLayout(context, attributeSet, style) {
    private val iconStart = PDBImageView(context)
    private val label = PBDTextView(context)
    private val iconEnd = PDBImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setPadding(8.dp, 8.dp, 8.dp, 8.dp)

        iconStart.setImageResource(R.drawable.ic_no_ads)
        label.apply {
            setTextSize(14f)
            setFontWeight(500)
            setTextColor(context.getColorCompat(R.color.solid_white_100))
        }

        addView(iconStart, LayoutParams(24.dp, 24.dp))
        addView(label, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The label's start margin is the only gap in the row, so the arrow sits directly
            // against the label's end.
            marginStart = 8.dp
        })
        label.setText(WordingR.string.billing_get_my_wings_tips_v3)

        // Only the arrow is tinted; the start icon keeps the colors of its own drawable.
        iconEnd.setImageTintList(ColorStateList.valueOf(context.getColorCompat(R.color.solid_white_100)))
        iconEnd.setImageResource(R.drawable.ic_arrow_24)
        addView(iconEnd, LayoutParams(24.dp, 24.dp))

        setBackgroundResource(UserR.drawable.bg_get_my_wings_tips)
    }
}
