/*
 * Shows one onboarding category as an emoji above its name, centered in a rounded box. The owner
 * calls bindCategory to fill both texts and keep the category for later reading. It switches the
 * look through setSelected, which swaps the box and name colors and then fires onSelected.
 */
package pdb.app.onboarding.widgets

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.onboarding.api.OnboardingCategory

import unnamed.TextFontWeight as TextWeight
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.dpToPxRounded as toDp

class CategoryCircleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : LinearLayout(context, attributeSet, style) {
    private val emojiView = PBDTextView(context)
    private val nameView = PBDTextView(context)

    /**
     * Holds the last bound category. It is null until bindCategory runs and can only be changed
     * from inside this view.
     */
    var category: OnboardingCategory? = null
        private set
    /**
     * Invoked after every setSelected call, for true and for false alike, so a listener has to
     * read isSelected to learn which state was set.
     */
    var onSelected: (() -> Unit)? = null

    init {
        roundCornersDefault()
        // The starting background is bg_02, which is not the unselected color set in setSelected.
        // The box therefore changes color after its first setSelected(false).
        setBackgroundColor(context.getColorCompat(R.color.bg_02))
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // The emoji is added before the name, so it sits on top in the vertical layout.
        addView(emojiView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        nameView.apply {
            textSize = 12f
            val hack = 12.toDp()
            // Sets 12dp of side padding and keeps whatever top and bottom padding the text view
            // already had.
            setPadding(hack, paddingTop, hack, paddingBottom)
            setTextColor(context.getColorCompat(R.color.gray_01))
            setFontWeight(500)
            // A long name wraps to at most two lines, and any remaining text is cut with an
            // ellipsis at the end.
            maxLines = 2
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(nameView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            topMargin = 6.dpToPxRounded(context)
        })
        emojiView.apply {
            textSize = 28f
            setFontWeight(TextWeight.SemiBold)
            setTextColor(Color.BLACK)
        }
    }

    /**
     * Only replaces the texts and the stored category. The selection colors stay as they were.
     */
    fun bindCategory(category: OnboardingCategory) {
        this.category = category
        emojiView.text = category.emoji
        nameView.text = category.name
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            setBackgroundColor(context.getColorCompat(R.color.pbdgreen_04))
            nameView.setTextColor(context.getColorCompat(R.color.bg_01))
        } else {
            setBackgroundColor(context.getColorCompat(R.color.blacktrans_50))
            nameView.setTextColor(context.getColorCompat(R.color.gray_01))
        }
        onSelected?.invoke()
    }
}
