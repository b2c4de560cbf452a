/*
 * Shows each ProfileCard as an 88dp-wide column with a rounded cover image, an MBTI line under it
 * and a one-line name under that. onCreateViewHolder builds a ProfileItemView in code and gives it
 * its RecyclerView layout params. ViewHolder then fills that view's exposed child views from the
 * card. A tap opens the profile screen for the card's id.
 */
package pdb.app.profilebase

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.profile.ProfileCard
import unnamed.dpToPxSystem
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.localized

class SimpleProfileAdapter : BaseAdapter<ProfileCard>() {
    class ViewHolder(
        private val profileItemView: ProfileItemView, private val adapter: SimpleProfileAdapter
    ) : BaseViewHolder<ProfileCard>(profileItemView, adapter) {
        override fun onItemClick(v: View, position: Int) {
            // A null id() makes the early return skip navigation, so tapping such a card does
            // nothing.
            Router.toProfile(adapter.getItem(position).id() ?: return)
        }

        override fun bindDataWithPayloads(
            data: ProfileCard, position: Int, payloads: MutableList<Any>?
        ) {
            // The same default drawable is used as placeholder and error image, so a slow, missing
            // or failing cover URL still leaves a profile image in place.
            adapter.imageLoader().load(data.coverUrl()).placeholder(R.drawable.img_default_profile)
                .error(R.drawable.img_default_profile).into(profileItemView.ivCover)
            // i18nName() is cast unchecked to a nullable string-to-string map. When it is null, or
            // localized() gives null, the card's title() is shown instead.
            @Suppress("UNCHECKED_CAST")
            profileItemView.tvName.text = (data.i18nName() as Map<String, String>?)?.localized() ?: data.title()
            profileItemView.tvMBTI.text = data.mbtiDisplay()
        }

        init {
            // Wires the whole item view, not just the cover, to the holder's onItemClick.
            attachClickListener(profileItemView)
        }
    }

    /**
     * A vertical LinearLayout built entirely in code with no XML. Its children are public vals so
     * ViewHolder can set image and text directly on each bind.
     */
    class ProfileItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : LinearLayout(context, attrs, defStyle) {
        val ivCover: ShapeableImageView
        val tvName: PBDTextView
        val tvMBTI: PBDTextView

        init {
            orientation = VERTICAL
            ivCover = ShapeableImageView(context)
            tvName = PBDTextView(context)
            tvMBTI = PBDTextView(context)

            // Rounds the cover's corners to 8dp and adds a 1px translucent white stroke. The
            // stroke width is given in pixels, not dp.
            ivCover.setShapeAppearanceModel(
                ivCover.getShapeAppearanceModel().withCornerSize(dpToPxSystem(8))
            )
            ivCover.setStrokeWidth(1f)
            ivCover.setStrokeColor(
                ColorStateList.valueOf(getColorCompat(context, R.color.solid_whitetrans_20))
            )
            addView(
                ivCover,
                LinearLayout.LayoutParams(dpToPxSystemRounded(88), dpToPxSystemRounded(88))
            )

            tvName.setTextSize(14f)
            tvName.setMaxLines(1)
            tvName.setGravity(Gravity.CENTER)
            tvName.setEllipsize(TextUtils.TruncateAt.END)
            tvName.setTextColor(getColorCompat(context, R.color.solid_white_100_a90))

            tvMBTI.setFontWeight(600)
            tvMBTI.setTextSize(14f)
            tvMBTI.setTextColor(getColorCompat(context, R.color.solid_yellow_01))
            tvMBTI.setGravity(Gravity.CENTER)
            // tvMBTI is added before tvName, so the MBTI text sits directly under the cover and
            // the name comes last, even though tvName is configured first. Both labels are 88dp
            // wide to line up with the cover.
            addView(
                tvMBTI, LinearLayout.LayoutParams(
                    dpToPxSystemRounded(88), ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = dpToPxSystemRounded(4) })
            addView(
                tvName, LinearLayout.LayoutParams(
                    dpToPxSystemRounded(88), ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.topMargin = dpToPxSystemRounded(4)
                })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<ProfileCard> {
        return ViewHolder(
            ProfileItemView(getContext()).also {
                // The view is created without the parent, so RecyclerView layout params are set
                // here. The 12dp marginEnd keeps a gap after each item.
                it.layoutParams = RecyclerView.LayoutParams(
                    dpToPxSystemRounded(88), ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.marginEnd = dpToPxSystemRounded(12) }
            }, this
        )
    }
}
