/*
 * Shows a profile preview card in a FrameLayout: a 30dp cover at the start, a one-line title to
 * its right, and below the title a small category icon followed by a description. The children are
 * placed only by their start and top margins. bindProfile fills every child from a ProfileCard
 * through a Glide request the caller supplies, and hides the category icon when the card has no
 * icon URL.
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
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.profile.ProfileCard
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp

class ProfileInboxView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) :
    FrameLayout(context, attributeSet, style) {
    private val catIconView: ImageView = ImageView(context)
    private val coverView = ImageView(context)
    private val titleView = PBDTextView(context)
    private val descView = PBDTextView(context)

    init {
        titleView.textSize = 12.0f
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setTextColor(context.getColorCompat(R.color.gray_02))
        titleView.setFontWeight(500)
        descView.textSize = 10.0f
        descView.setTextColor(context.getColorCompat(R.color.gray_04))
        6.dpToPxRounded(context).let { setPadding(it, it, it, it) }

        val coverSize = 30.dpToPxRounded(context)
        coverView.roundCornersDp(-1)
        catIconView.adjustViewBounds = true
        catIconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The icon is tinted gray_04, the same color as the description text next to it.
        catIconView.imageTintList =
            ColorStateList.valueOf(context.getColorCompat(R.color.gray_04))

        addView(coverView, LayoutParams(coverSize, coverSize))
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = 36.dpToPxRounded(context)
        })
        val catSize = 12.dpToPxRounded(context)
        addView(catIconView, LayoutParams(catSize, catSize).apply {
            marginStart = 36.dpToPxRounded(context)
            topMargin = 16.dpToPxRounded(context)
        })
        addView(descView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // 48dp is the 36dp text column plus the 12dp category icon, so the description starts
            // right after the icon on the same row, 16dp down.
            marginStart = 48.dpToPxRounded(context)
            topMargin = 16.dpToPxRounded(context)
        })
        roundCornersDp(4)
        setBackgroundResource(R.color.window_bg)
    }

    fun bindProfile(profileItem: ProfileCard, glide: RequestBuilder<Drawable>) {
        glide.load(profileItem.coverUrl()).into(coverView)
        glide.load(profileItem.catIconUrl()).into(catIconView)
        // The icon load is still started when the URL is null or empty; only the icon's visibility
        // depends on the URL. Because the description's margin is fixed, the description does not
        // move left when the icon is hidden.
        catIconView.isVisible = !profileItem.catIconUrl().isNullOrEmpty()
        titleView.text = profileItem.title()
        descView.text = profileItem.desc(context)
    }
}
