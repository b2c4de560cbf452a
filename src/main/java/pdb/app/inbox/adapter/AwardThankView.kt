/*
 * Lays out a small centered horizontal chip: a 16dp icon followed by a 12sp label, with 6dp
 * padding on all sides. Both child views are public, so whoever creates the chip sets the icon
 * image and the text itself.
 */
package pdb.app.inbox.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import unnamed.dpToPxSystemRounded
import unnamed.DisplayUtils.spToPxRounded

class AwardThankView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attributeSet, style) {

    val icon = PDBImageView(context)
    val textView = PBDTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(icon, LayoutParams(16.dpToPxSystemRounded(), 16.dpToPxSystemRounded()))
        addView(textView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = 2.dpToPxSystemRounded()
        })
        textView.textSize = 12.0f
        // The line height of 16.8sp is converted to pixels with the context's scale, separately
        // from the 12sp text size.
        textView.lineHeight = 16.8.spToPxRounded(context)
        6.dpToPxSystemRounded().let { setPadding(it, it, it, it) }
    }
}
