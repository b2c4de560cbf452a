/*
 * A vertical card for one premium feature: init builds a centered stack of a 60dp icon, a bold
 * title and a description, and bindPremium fills them from a PremiumItem. The icon comes from a
 * resource id when one is given, and otherwise from the item's icon value through Glide.
 */
package pdb.app.billing.widgets

import unnamed.TextFontWeight
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.PremiumItem
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

class WingsCardView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : LinearLayout(context, attributeSet, style) {
    private val iconView = PDBImageView(context)
    private val titleView = PBDTextView(context)
    private val descriptionView = PBDTextView(context)

    init {
        orientation = VERTICAL
        setPadding(
            32.dpToPxSystemRounded(), 12.dpToPxSystemRounded(), 32.dpToPxSystemRounded(), 24.dpToPxSystemRounded()
        )
        titleView.setTextColor(context.getColorCompat(R.color.gray_01))
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 20f
        titleView.fontWeight = TextFontWeight.SemiBold
        descriptionView.setTextColor(context.getColorCompat(R.color.gray_01))
        descriptionView.gravity = Gravity.CENTER_HORIZONTAL
        descriptionView.textSize = 14f
        val size = 60.dpToPxRounded(context)
        // The icon gets a fixed square slot, so images of any size are shown within 60dp by 60dp.
        addView(iconView, LayoutParams(size, size).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        addView(
            titleView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = 16.dpToPxRounded(context)
            }
        )
        // The minimum height reserves space for the description even when its text is short or
        // empty.
        descriptionView.minHeight = 42.dpToPxRounded(context)
        addView(
            descriptionView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = 4.dpToPxRounded(context)

            }
        )
    }

    fun bindPremium(premium: PremiumItem) {
        // A null tintColor clears any tint left from an earlier bind; otherwise the value is
        // narrowed with toInt to a color int.
        iconView.imageTintList = premium.tintColor?.let {
            ColorStateList.valueOf(it.toInt())
        }
        titleView.text = premium.content
        descriptionView.text = premium.description
        // also returns the non-null id, so the Glide branch runs only when resIcon is null.
        premium.resIcon?.also {
            iconView.setImageResource(it.toInt())
        } ?: run {
            // Glide.with(this) scopes the load to the lifecycle of this view's host.
            Glide.with(this).load(premium.icon).into(iconView)
        }
    }
}
