/*
 * Builds a settings-style row by inflating a layout with a title, a description and a Switcher,
 * then styling it from XML attributes. The attributes set both texts, whether the description
 * shows, the title colour and an optional arrow mode. In arrow mode the switcher is hidden, and an
 * arrow icon tinted like the title is added at the row's end. Only the switcher is exposed, so
 * callers reach the row's state through that field.
 */
package pdb.app.user.pdbpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import pdb.app.base.R as BaseR
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.Switcher
import pdb.app.user.R
import unnamed.dpToPxRounded
import unnamed.getColorCompat

class PageActionView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) :
    RelativeLayout(context, attributeSet, style) {

    /**
     * Assigned in init after inflation; in arrow mode it still exists but is GONE.
     */
    val switcher: Switcher

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pdb_page_action, this, true)
        val tvTitle = findViewById<PBDTextView>(R.id.tvTitle)!!
        val tvDesc = findViewById<PBDTextView>(R.id.tvDesc)!!
        switcher = findViewById<Switcher>(R.id.switchStatus)!!
        context.obtainStyledAttributes(attributeSet, R.styleable.PageActionView)?.use { a ->
            with(a) {
                tvDesc.text = getString(R.styleable.PageActionView_actionDesc)
                tvTitle.text = getString(R.styleable.PageActionView_actionTitle)
                // The description stays visible unless the attribute is set to false.
                tvDesc.visibility = if (getBoolean(R.styleable.PageActionView_actionEnableDesc, true)) {
                    VISIBLE
                } else {
                    GONE
                }
                // Without the attribute, the title falls back to the base gray_02 colour.
                tvTitle.setTextColor(getColor(R.styleable.PageActionView_actionTitleColor, context.getColorCompat(BaseR.color.gray_02)))
                val isArrowMode = getBoolean(R.styleable.PageActionView_actionArrowMode, false)
                if (isArrowMode) {
                    // Arrow mode replaces the switcher with a trailing arrow icon
                    switcher.visibility = GONE
                    val actionArrow = PDBImageView(context).apply {
                        setImageResource(BaseR.drawable.ic_arrow_24)
                        // The tint is read after the title colour is set, so the arrow matches the
                        // title.
                        imageTintList = tvTitle.textColors
                    }
                    // -2 is WRAP_CONTENT for both width and height.
                    val lp = LayoutParams(-2, -2).apply {
                        addRule(CENTER_VERTICAL)
                        addRule(ALIGN_PARENT_END)
                        // The arrow sits 34 dp from the end, converted to whole pixels for the
                        // current density.
                        marginEnd = 34.dpToPxRounded(context)
                    }
                    addView(actionArrow, lp)
                }
            }
        }
    }
}
