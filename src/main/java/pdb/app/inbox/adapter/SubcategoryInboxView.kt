/*
 * Shows a subcategory preview card in a FrameLayout: a 30dp cover at the start, then a first row
 * with a 16dp category icon followed by a one-line title, and a row of labels below it. The
 * children are placed only by their start and top margins. bindSubcategory fills them from a
 * ProfileListsItem through a Glide request the caller passes in, and hides the icon when its URL
 * is null or empty.
 */
package pdb.app.inbox.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import pdb.app.base.R
import pdb.app.base.wigets.LabelsView
import pdb.app.base.wigets.PBDTextView
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.ProfileListsItem
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp

class SubcategoryInboxView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : FrameLayout(context, attributeSet, style) {
    private val catIconView: ImageView = ImageView(context)
    private val coverView = ImageView(context)
    private val titleView = PBDTextView(context)
    private val labelsView = LabelsView(context)

    init {
        titleView.textSize = 12.0f
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setTextColor(context.getColorCompat(R.color.gray_02))
        titleView.setFontWeight(500)
        6.dpToPxRounded(context).let { setPadding(it, it, it, it) }

        val coverSize = 30.dpToPxRounded(context)
        coverView.roundCornersDp(-1)
        catIconView.adjustViewBounds = true
        catIconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        catIconView.imageTintList =
            ColorStateList.valueOf(context.getColorCompat(R.color.gray_02))

        addView(coverView, LayoutParams(coverSize, coverSize))
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // 52dp is the 36dp column start plus the 16dp category icon, so the title sits right
            // after the icon.
            marginStart = 52.dpToPxRounded(context)
        })
        val catSize = 16.dpToPxRounded(context)
        addView(catIconView, LayoutParams(catSize, catSize).apply {
            marginStart = 36.dpToPxRounded(context)
        })
        addView(labelsView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = 36.dpToPxRounded(context)
            // The labels start at the same 36dp column, 18dp down, below the icon and title row.
            topMargin = 18.dpToPxRounded(context)
        })
        roundCornersDp(4)
        setBackgroundResource(R.color.window_bg)
    }

    fun bindSubcategory(profileListsItem: ProfileListsItem, glide: RequestBuilder<Drawable>) {
        glide.load(profileListsItem.coverUrl()).into(coverView)
        glide.load(profileListsItem.catIconUrl()).into(catIconView)
        // Hiding the icon does not move the title, because the title's margin stays fixed at 52dp.
        catIconView.isVisible = !profileListsItem.catIconUrl().isNullOrEmpty()
        titleView.text = profileListsItem.title(context)
        // A null label list is bound as an empty list.
        labelsView.updateLabels(profileListsItem.label() ?: listOf())
    }
}
