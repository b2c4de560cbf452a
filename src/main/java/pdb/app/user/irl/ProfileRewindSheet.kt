/*
 * Shows a full-screen bottom sheet that hosts a ProfileRewindView built from the shared view
 * model's profile feed list. The view's callbacks go to three actions: opening the premium upsell,
 * liking a profile, and handing a clicked profile to the caller. A profile click reaches the
 * caller only for premium users. The view's unlocked flag follows the user-info flow for as long
 * as the sheet is shown.
 */
package pdb.app.user.irl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedRewinds
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import unnamed.ProfileFeed
import unnamed.RewindState
import unnamed.getViewModel
import unnamed.launchInScope
import unnamed.setSize

class ProfileRewindSheet : BaseBottomSheetDialogFragment(
  cancelable = true
) {

  val viewModel by lazy { createViewModel() }

  /**
   * Set by createAndShow before the sheet is shown, and cleared in onDestroyView; when null, a
   * premium click only dismisses the sheet.
   */
  private var onProfileClick: ((ProfileFeed) -> Unit)? = null

  // ViewModel

  private fun createViewModel() =
    getViewModel(HomeFeedsViewModel::class.java, true)

  // Actions

  private fun openPremiumUpsell() {
    BillingSubscriberFragment.show(parentFragmentManager, PremiumUnlimitedRewinds())
    Track.trackPremiumShow("irl_rewind_v2")
  }

  private fun likeProfile(p: ProfileFeed) {
    // The profile must have at least one story, because first() throws on an empty list.
    val first = p.stories.first()
    viewModel.openStory(profile = p, story = first.story)
  }

  private fun handleProfileClick(p: ProfileFeed) {
    if (UserContext.isPremiumUser()) {
      onProfileClick?.invoke(p)
      // Dismissing this way does not throw if the fragment state is already saved.
      dismissAllowingStateLoss()
    } else {
      openPremiumUpsell()
    }
  }

  // Lifecycle

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return FrameLayout(requireContext()).apply {
      setSize(MATCH_PARENT, MATCH_PARENT)
    }
  }

  override fun onDestroyView() {
    onProfileClick = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view as FrameLayout
    // Throws when getMaxHeight returns null.
    val maxHeight = getMaxHeight()!!

    setTopPadding(view, topPadding = maxHeight)

    val rewindView = ProfileRewindView(requireContext())
    view.addView(rewindView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

    rewindView.onUnlockClick = { openPremiumUpsell() }
    rewindView.onProfileLikeClick = { p -> likeProfile(p) }
    rewindView.onProfileClick = { p -> handleProfileClick(p) }

    val profileList = viewModel.profileFeedList
    // Starts with the list alone; the collector below sets unlocked.
    rewindView.state = RewindState(profileList)

    launchInScope {
      UserContext.userRepo().userInfo()
        .map { it?.isProUser() }
        .collectLatest { isProUser ->
          val s = rewindView.state
          // A null user info maps to null and leaves the view locked; copy keeps the current
          // profile list.
          rewindView.state = s.copy(unlocked = (isProUser == true))
        }
    }

    behavior?.apply {
      // Opens fully expanded and skips the collapsed state when dragged down.
      skipCollapsed = true
      state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  override fun applyBottomPadding(bottomPadding: Int) {}

  companion object {

    fun createAndShow(fm: FragmentManager, onProfileClick: (ProfileFeed) -> Unit): ProfileRewindSheet {
      return ProfileRewindSheet()
        .apply {
          this.onProfileClick = onProfileClick
          // The callback is assigned before show, so it is present when the view is created.
          show(fm, "ProfileRewindSheet")
        }
    }

  }

}
