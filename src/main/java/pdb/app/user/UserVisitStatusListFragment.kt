/*
 * Renders the current user's profile visitors as a Compose screen from the view model's UI state
 * and a premium banner flow, both held in Lazy holders. Tab clicks change the sort, load-more
 * requests refetch visitors for the current user id, and visitor clicks open the visitor's profile
 * for pro users or the premium page otherwise. Each time the fragment becomes visible, the status
 * bar mode is set to match dark mode.
 */
package pdb.app.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.billing.BillingManager
import pdb.app.billing.PremiumVisitor
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.repo.user.PremiumBannerData
import pdb.app.repo.user.Visitor
import unnamed.Insets2
import unnamed.Lazies
import unnamed.PremiumBannerFlow
import unnamed.UserVisitorScreen
import unnamed.isDarkMode
import unnamed.navigateBack

class UserVisitStatusListFragment : BaseComposeFragment() {
  //<editor-fold defaultstate="collapsed" desc=" ViewModel ">
  private val viewModelLazy: Lazy<UserVisitStatusListViewModel> = Lazies.lazy { createViewModel(this) }
  /**
   * Every read of the UI state and every callback goes through this accessor, so they all share
   * the one Lazy holder's value.
   */
  fun viewModel(): UserVisitStatusListViewModel = viewModelLazy.value
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc=" Flow ">
  private val premiumBannerFlowLazy = Lazies.lazy(::createPremiumBannerFlow)
  /**
   * The banner flow starts from null in the content until it emits, so the screen first gets no
   * premium banner.
   */
  private fun premiumBannerFlow(): PremiumBannerFlow = premiumBannerFlowLazy.value
  //</editor-fold>

  override val content: @Composable () -> Unit
    get() = {
      val uiState = viewModel().uiState.collectAsState().value
      val screenHeader = uiState.header
      val tabIndex = uiState.filterTabIndex
      val visitors = uiState.visitUsers ?: emptyList()
      val showNewBadge = uiState.isPro
      val loadState = uiState.loadState
      val bannerData: PremiumBannerData? by premiumBannerFlow().premiumBannerFlow.collectAsState(null)
      // Tab 0 is the "NEW" sort, tab 1 the "TOP" one.
      val onFilterChanged: (Int, Int) -> Unit = { _, tab -> viewModel().changeSort(if (tab == 0) "NEW" else "TOP") }
      val onScreenTap: () -> Unit = { navigateBack() }
      val onRefresh: () -> Unit = { viewModel().fetchVisitors(UserContext.currentUserId()) }
      val onVisitorClick: (Visitor) -> Unit = { visitor ->
        if (uiState.isPro) {
          // Pro users go straight to the visitor's profile by user id.
          Router.toUser(visitor.user.id)
        } else {
          // The premium show is tracked before routing, tagged "reveal_visitor".
          Track.trackPremiumShow("reveal_visitor")
          // A new PremiumVisitor supplies the id passed to the premium page.
          Router.toPremium(PremiumVisitor().id)
        }
      }
      UserVisitorScreen(
        header = screenHeader,
        selectedTab = tabIndex,
        visitors = visitors,
        isPro = showNewBadge,
        loadState = loadState,
        premiumBanner = bannerData,
        onFilterTabClick = onFilterChanged,
        onRequestFinish = onScreenTap,
        onRequestLoadMore = onRefresh,
        onVisitorClick = onVisitorClick
      )
    }

  override fun onResumedChanged(visible: Boolean) {
    // Only becoming visible reapplies the status bar mode, and losing visibility does nothing.
    if (visible) {
      // When the fragment has no activity, the status bar step is skipped.
      activity?.let { Insets2.applyStatusBarMode(it, it.isDarkMode()) }
    }
  }

  companion object {
    /**
     * The companion has no fragment of its own, so the fragment is passed in for getViewModel.
     */
    private fun createViewModel(fragment: UserVisitStatusListFragment): UserVisitStatusListViewModel =
      fragment.getViewModel(UserVisitStatusListViewModel::class.java, true)

    /**
     * The banner flow is built from the user repository and the billing manager instance.
     */
    private fun createPremiumBannerFlow(): PremiumBannerFlow =
      PremiumBannerFlow(
        UserContext.userRepository(),
        BillingManager.instance(),
      )
  }
}
