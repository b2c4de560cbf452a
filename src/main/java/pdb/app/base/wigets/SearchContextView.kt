/*
 * A small horizontal chip that shows a 16dp icon next to a single-line label, on rounded corners
 * tinted with the search color at 24% alpha. The icon and label are public so the owner can fill
 * them after construction, as SearchInput.setSearchContent does.
 */
package pdb.app.base.wigets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.withAlpha

class SearchContextView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : LinearLayout(context, attributeSet, style) {
    val icon = PDBImageView(context)
    val text = PBDTextView(context)

    init {
        setPadding(dpToPxSystemRounded(6), dpToPxSystemRounded(6), dpToPxSystemRounded(6), dpToPxSystemRounded(6))
        roundCornersDefault()
        setBackgroundColor(getColorCompat(context, R.color.sematic_search).withAlpha(0.24f))
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon, LayoutParams(dpToPxSystemRounded(16), dpToPxSystemRounded(16)))
        text.apply {
            textSize = 12f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Together with maxLines 1 and END ellipsizing, this caps the label at 60dp, so a long
            // label is cut with a trailing ellipsis and the chip stays narrow.
            maxWidth = dpToPxSystemRounded(60)
            setTextColor(getColorCompat(context, R.color.gray_02))
            setFontWeight(500)
        }
        addView(text, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            marginStart = dpToPxSystemRounded(2)
        })
    }
}
