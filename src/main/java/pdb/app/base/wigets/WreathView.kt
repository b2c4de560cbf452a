/*
 * Shows a centred horizontal row: a left wreath image, a title, a right wreath image and a
 * trailing optional text with an arrow icon. The title starts as the most_awarded string in
 * yellow. The trailing text starts hidden and is set through setAppendContent. setScaleBy32DP
 * resizes the title and both wreaths together.
 */
package pdb.app.base.wigets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import pdb.app.base.R
import pdb.app.base.ui.PDBImageView

import unnamed.TextFontWeight as FontWeight
import unnamed.dp
import unnamed.getColorCompat
import unnamed.setScale
import unnamed.setTextOrHide

@SuppressLint("ViewConstructor")
class WreathView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0)
    : LinearLayout(context, attributeSet, style) {

    private val leftImage = PDBImageView(context)
    private val rightImage = PDBImageView(context)
    /**
     * Both text views also receive the container's attribute set and style.
     */
    private val titleView: PBDTextView = PBDTextView(context, attributeSet, style)
    private val appendView: PBDTextView = PBDTextView(context, attributeSet, style)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(leftImage)
        addView(titleView)
        addView(rightImage)
        addView(appendView)

        leftImage.setImageResource(R.drawable.ic_wreath_left)
        rightImage.setImageResource(R.drawable.ic_wreath_right)

        appendView.isVisible = false
        appendView.setTextSize(12f)
        appendView.setTextColor(context.getColorCompat(R.color.solid_yellow_01))
        appendView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            R.drawable.ic_arrow_16, 0
        )
        appendView.compoundDrawablePadding = 8.dp
        // Must follow setTextColor: the arrow tint copies the text colors set at this point, so
        // the arrow matches the yellow text.
        TextViewCompat.setCompoundDrawableTintList(appendView, appendView.textColors)

        titleView.setTextSize(10f)
        titleView.setFontWeight(FontWeight.SemiBold)
        titleView.setGravity(Gravity.CENTER)
        titleView.setText(context.getString(pdb.app.wording.R.string.most_awarded))
        titleView.setTextColor(context.getColorCompat(R.color.solid_yellow_01))
    }

    fun setAppendContent(content : CharSequence?) {
        appendView.setTextOrHide(content)
    }

    fun setContent(content: CharSequence) {
        titleView.setText(content)
    }

    fun setScaleBy32DP(scale : Float) {
        // Title size is 8 * scale, so a scale of 1.25 gives back the initial size of 10; the
        // wreath images scale by the same factor.
        titleView.setTextSize(8f * scale)
        leftImage.setScale(scale)
        rightImage.setScale(scale)
    }
}
