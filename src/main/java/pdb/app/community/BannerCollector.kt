/*
 * Renders CMS banner states as a banner at the top of the community tab. The first active banner
 * builds a FrameLayout holding a GlobalBanner, inserts it under the app top bar and moves the tab
 * bar below it. Later emissions reuse that stored view and only refresh its content. An inactive
 * banner hides the view. The companion handles clicks on the close button and on the banner body.
 */
package pdb.app.community

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.banner.GlobalBanner
import pdb.app.common.UserContext
import pdb.app.network.CMSBanner
import unnamed.CmsRepository
import unnamed.ResultState2
import unnamed.openLink
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded

class BannerCollector(
    private val tab: HomeCommunityTab,
) : FlowCollector<ResultState2<CMSBanner>> {

    override suspend fun emit(value: ResultState2<CMSBanner>) {
        // A state with no CMSBanner value ends here and leaves any existing banner as it is.
        val banner = value.value as CMSBanner? ?: return

        if (!banner.isActive) {
            HomeCommunityTab.bannerOf(tab)?.isGone = true
            return
        }

        // The view is built only once, because setBannerOf stores it, so the !! below holds on
        // every later emission.
        if (HomeCommunityTab.bannerOf(tab) == null) {
            val bannerContainer = FrameLayout(tab.requireContext())
            // A generated id lets the tab bar's layout rule place it BELOW this container.
            bannerContainer.id = View.generateViewId()
            val banner = GlobalBanner(tab.requireContext())
            HomeCommunityTab.setBannerOf(tab, banner)
            bannerContainer.setBackgroundResource(R.color.content_bg)
            bannerContainer.addView(banner, FrameLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT
            ).apply {
                marginStart = dpToPxRounded(16, tab.requireContext())
                marginEnd = this.marginStart
                topMargin = dpToPxSystemRounded(8)
            })
            HomeCommunityTab.bindingOf(tab).contentRoot.addView(bannerContainer, RelativeLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, pdb.app.community.R.id.appTopBar)
            })
            // The tab bar moves below the newly inserted banner
            HomeCommunityTab.tabLayoutOf(tab)?.apply {
                val params = (layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.BELOW, bannerContainer.id)
                }
                layoutParams = params
            }
            banner.binding.ivBannerClose.setOnClickListener {
                dismissBanner(banner, it)
            }
            banner.binding.root.setOnClickListener {
                openBannerLink(tab, it)
            }
        }
        HomeCommunityTab.bannerOf(tab)!!.apply {
            isVisible = true
            // Invisible rather than gone keeps the close button's space in the layout when the
            // banner cannot be closed.
            binding.ivBannerClose.isInvisible = !banner.canClose
            binding.tvTitle.text = banner.title
            binding.tvDesc.text = banner.content
            Glide.with(this)
                .asDrawable()
                .placeholder(R.drawable.bg_default_banner)
                .load(banner.backgroundImage?.picURL)
                .centerCrop()
                .into(binding.bgImg)
        }
    }

    companion object {

        fun dismissBanner(banner: GlobalBanner, view: View) {
            // Stores this id as the last closed banner for the current user before hiding the
            // view; the view argument is not used.
            CmsRepository.saveLastClosedBannerId(UserContext.currentUserId(), banner.bannerId)
            banner.isGone = true
        }

        fun openBannerLink(tab: HomeCommunityTab, view: View) {
            // Reads the latest banner from the repository's state flow rather than the one bound
            // to the view, and does nothing if there is none.
            val banner = CmsRepository.bannerStateFlow.value.value as CMSBanner? ?: return
            // Opens the link outside the router only when no in-app route accepts it.
            if (!Router.tryRoute(banner.targetLink)) {
                tab.requireContext().openLink(banner.targetLink)
            }
        }
    }
}
