/*
 * Builds a fixed-size vertical tile: a rounded, center-cropped image above a one-line label that
 * is centered and ends with an ellipsis. Both children take their width from itemWidth, and
 * itemHeight is split between them.
 */
package pdb.app.profilebase.category

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp

class SubcategoryPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val itemWidth: Int = 0, private val itemHeight: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    val image = PDBImageView(context)
    val tvName = PBDTextView(context)

    init {
        image.adjustViewBounds = true
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.roundCornersDp(radius = 2)

        tvName.textSize = 12.0f
        tvName.maxLines = 1
        tvName.ellipsize = TextUtils.TruncateAt.END
        tvName.setTextColor(getColorCompat(context, R.color.gray_02))
        tvName.gravity = Gravity.CENTER

        this.orientation = VERTICAL

        // The image gets itemHeight minus 25dp, which equals the label's 17dp height plus its 8dp
        // top margin, so the tile totals itemHeight. For example, at density 2 with itemHeight
        // 120px, 25dp is 50px, leaving a 70px image.
        this.addView(image, LayoutParams(itemWidth, itemHeight - dpToPxSystemRounded(25)))
        this.addView(tvName, LayoutParams(itemWidth, dpToPxSystemRounded(17)).apply {
            topMargin = dpToPxSystemRounded(8)
        })
    }
}
