/*
 * Backs a grid of profile items with ad items mixed in, and gives each item one of four view
 * types. The type depends on two things: whether the item is an AdItem, and whether adsVisible is
 * set. Each type maps to its own holder in onCreateViewHolder. Ads are shown as styled native
 * banners or shrunk to a 1px holder. Profiles use either the wall layout or a profile card view.
 * Changing adsVisible or the localized-title flag rebinds the whole list.
 */
package pdb.app.personality

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import pdb.app.ads.NativeBannerADHolder
import pdb.app.ads.R
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.personality.databinding.ItemPersonalityProfileBinding
import pdb.app.profilebase.ProfileCPViewHolder
import pdb.app.profilebase.profile.ProfileCardView
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard as ProfileItem
import unnamed.AdItem
import unnamed.DisplayUtils
import unnamed.I18nUtils
import unnamed.AnalysisHost
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.withAlpha

class PersonalityProfileWallAdapter(
    override val showDefaultAnalysis: Boolean = true
) : BaseAdapter<Any>(), AnalysisHost {
    /**
     * The constants count down from Int.MAX_VALUE - 2: profile-with-ads is MAX-2, profile card is
     * MAX-3 and hidden ad is MAX-4. The visible ad type is the literal MAX-1 used below, so all
     * four types stay distinct.
     */
    private val profileWithAdsType = Int.MAX_VALUE - 2
    private val profileCardType = profileWithAdsType - 1
    private val adViewType = profileCardType - 1
    private var adsVisible = true
    /**
     * A full rebind happens only on a real change, and assigning the same value does nothing. When
     * the value is true, items with i18n data show their localized title.
     */
    override var analysisVisible = I18nUtils.useLocalizedTitleByDefault()
        set(useLocalizedTitle) {
            if (field != useLocalizedTitle) {
                field = useLocalizedTitle
                notifyDataSetChanged()
            }
        }

    private fun styleAdView(view: View) {
        view.findViewById<View>(R.id.profileAdView)!!.apply {
            setBackgroundColor(context.getColorCompat(BaseR.color.content_bg).withAlpha(0.75f))
            roundCornersDp(16)
        }
    }

    private fun clearAdViewStyle(view: View) {
        view.findViewById<View>(R.id.profileAdView)!!.apply {
            background = null
            clipToOutline = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        // Visible ad row: its height wraps the content with 12dp above and 10dp below. styleAdView
        // gives the ad view the content background at 0.75 alpha and 16dp corners.
        if (viewType == Int.MAX_VALUE - 1) {
            return NativeBannerADHolder(FrameLayout(context),
                adapter = this,
                height = FrameLayout.LayoutParams.WRAP_CONTENT,
                marginTop = DisplayUtils.dpToPxRounded(12, context),
                marginBottom = DisplayUtils.dpToPxSystemRounded(10),
                adViewOnBind = ::styleAdView) as BaseViewHolder<Any>
        }
        // Hidden ad row: the holder is only 1px tall and its ad-view styling is cleared, so the
        // item stays in the list but takes almost no space.
        if (viewType == adViewType) {
            return NativeBannerADHolder(FrameLayout(context),
                adapter = this,
                height = 1,
                marginTop = 1,
                adViewOnBind = ::clearAdViewStyle) as BaseViewHolder<Any>
        }
        // Reached for non-ad items while ads are hidden.
        if (viewType == profileCardType) {
            return ProfileCPViewHolder(ProfileCardView(context), this as BaseAdapter<unnamed.ProfileItem>, false) as BaseViewHolder<Any>
        }
        // Reached for profileWithAdsType, which means non-ad items while ads are shown.
        return ProfileWallHolder(
            ItemPersonalityProfileBinding.inflate(layoutInflater, parent, false), this)
    }

    fun setAdsVisible(adsVisible: Boolean) {
        val changed = this.adsVisible != adsVisible
        this.adsVisible = adsVisible
        if (changed) {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Both choices depend on adsVisible, so calling setAdsVisible changes the type of every
        // row. That is why it does a full rebind rather than a partial one.
        if (getItem(position) is AdItem) {
            return if (adsVisible) Int.MAX_VALUE - 1 else adViewType
        }
        return if (adsVisible) profileWithAdsType else profileCardType
    }

    class ProfileWallHolder(
        private val binding: ItemPersonalityProfileBinding,
        private val adapter: PersonalityProfileWallAdapter
    ) : BaseViewHolder<Any>(binding.root, adapter) {

        init {
            binding.ivCover.roundCornersDefault()
            attachClickListener(binding.root)
        }

        override fun onItemClick(v: View, position: Int) {
            val item = adapter.getItem(position) as ProfileItem
            // Items without an id are ignored on click.
            Router.toProfile(item.id() ?: return)
        }

        override fun bindDataWithPayloads(data: Any, position: Int, payloads: MutableList<Any>?) {
            val data = data as ProfileItem
            adapter.imageLoader()
                .placeholder(BaseR.drawable.bg_placeholder_circle)
                .load(data.coverUrl())
                .into(binding.ivCover)

            val i18n = (data as? Profile)?.i18n
            // The localized title is used only for Profile items that have i18n data, and only
            // while analysisVisible is true. Otherwise, or if it resolves to null, the plain title
            // is shown.
            val name= if (i18n != null) I18nUtils.localizedTitle(i18n).takeIf { adapter.analysisVisible } else null
            binding.tvName.text = name ?: data.title()

            // Items that allow voting show the mbti and xwx displays, while other items hide the
            // whole type block.
            if (data.allowVoting()) {
                binding.layoutType.visibility = View.VISIBLE
                binding.tvType.text = data.mbtiDisplay()
                binding.tvTypeValue.text = data.xwxDisplay()
            } else {
                binding.layoutType.visibility = View.GONE
            }

            binding.tvDesc.text = data.desc(binding.root.context)
        }
    }
}
