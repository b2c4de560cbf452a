/*
 * Shows the signed-in user's own account tab as a Compose screen and routes its taps to
 * activities, bottom sheets, sharing and log export. createContent reads the current UserContext's
 * user info flow and passes it, with the view model, to UserCenterScreen, whose callbacks each
 * call one private helper below. onViewCreated starts loading through the view model, and
 * onAccountChanged either sends the app home or refreshes profile and balance. Activity launches
 * go through startActivityWithLog, and the feeling sheet helpers also write user-keyed values to
 * the preference store.
 */
package pdb.app.user.center

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import com.safedk.android.utils.Logger
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.user.UserInfo
import pdb.app.user.R
import pdb.app.user.UserHobbiesActivity
import pdb.app.user.appsetting.AppSettingActivity
import pdb.app.user.coins.CoinsEngageActivity
import pdb.app.user.irl.preference.IRLFeedPreferenceActivity
import pdb.app.user.irl.preference.IRLFilterActivity
import pdb.app.user.setting.IRLSwitcherSheet
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.ShareLinks
import unnamed.TabPageListener
import unnamed.UserCenterScreen
import unnamed.shareLogs
import unnamed.showFeedbackActions
import unnamed.trackEvent
import unnamed.obtainViewModel

class UserCenterFragment : BaseComposeFragment(), TabPageListener {

    /**
     * Created on first access, so createContent and onViewCreated work with the same instance.
     */
    private val viewModel by lazy { obtainViewModel(UserCenterViewModel::class.java, true) }

    override fun onAccountChanged() {
        // A null instance means no user is signed in; the requireInstance call below is only
        // reached after this check passes.
        if (UserContext.instanceOrNull() == null) {
            Router.toHome()
        } else {
            val me = UserContext.requireInstance()
            me.refreshUser()
            me.refreshBalance()
        }
    }

    override fun createContent() = @Composable {
        // Assumes a user is signed in whenever the content is composed.
        val me = UserContext.requireInstance()
        // collectAsState recomposes the screen on each emission; the value can be null before the
        // user info is loaded, and the screen receives it as is.
        val userCenterModel: UserInfo? = me.userInfoFlow().collectAsState().value

        // Several callback names differ from what their helper does, for example onCoinsClick
        // opens the IRL filter screen and onOptionalActionClick exports logs, so go by the helper
        // when changing behavior.
        UserCenterScreen(
            viewModel = viewModel,
            user = userCenterModel,
            userContext = me,
            blockExploreTab = false,
            onBackClick = { },
            onSettingClick = { openAppSettings() },
            onCustomizeChatClick = { },
            onSocialStatusClick = { showBubbleFeelingSheetFromMenu() },
            onRequestToCoins = { openCoinsEngage(me) },
            onRequestSetIRLEnable = { showIRLSwitcherSheet() },
            onEditInterestsClick = { openUserHobbies() },
            onSocialClick = { showBubbleFeelingSheetFromInbox() },
            onPremiumClick = { showBillingSubscriberBanner() },
            onCoinsClick = { openIRLFilter() },
            onRequestOptional = { showFeedbackFromRegion() },
            onFeedbackClick = { showBubbleFeelingSheetWithStatus() },
            onStoreClick = { openNearbyFeedPreference() },
            onOptionalActionClick = { openCoinsEngageFromLifecycle() },
            onShareClick = { shareUserDetail() }
        )
    }

    /**
     * Showing the tab again triggers no reload; loading happens in onViewCreated and after the
     * premium banner.
     */
    override fun onPageShown() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view reloads the user center.
        viewModel.loadUserCenter(requireContext(), this)
        trackEvent("meTabSummaryView")
    }

    // Logs the call before starting the activity; a null intent is ignored.
    private fun startActivityWithLog(intent: Intent?) {
        // The log line is written even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        startActivity(intent)
    }

    private fun openAppSettings() {
        startActivityWithLog(Intent(requireContext(), AppSettingActivity::class.java))
    }

    private fun showBubbleFeelingSheetFromInbox() {
        // The timestamp key is scoped through userScopedKey, while the flag on the next lines
        // appends the current uid directly; both tie the values to the signed-in user.
        PreferenceStore.putLong(UserContext.userScopedKey("lastFeelingStatusTime"), System.currentTimeMillis())
        BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet")
        PreferenceStore.putBoolean("inboxOpenNewFriend" + UserContext.currentUid(), true)
    }

    private fun shareUserDetail() {
        trackEvent("meShareUserClick")
        ShareToSheet.show(
            parentFragmentManager,
            "",
            ShareLinks.INSTANCE.shareUser(UserContext.currentUid()),
            "UserDetail"
        )
    }

    private fun showFeedbackFromRegion() {
        showFeedbackActions(requireContext(), parentFragmentManager)
    }

    /**
     * Performs the same three steps as showBubbleFeelingSheetFromInbox.
     */
    private fun showBubbleFeelingSheetWithStatus() {
        PreferenceStore.putLong(UserContext.userScopedKey("lastFeelingStatusTime"), System.currentTimeMillis())
        BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet")
        PreferenceStore.putBoolean("inboxOpenNewFriend" + UserContext.currentUid(), true)
    }

    private fun showIRLSwitcherSheet() {
        IRLSwitcherSheet().show(parentFragmentManager, "IRLSwitcherSheet")
    }

    private fun openNearbyFeedPreference() {
        startActivityWithLog(Intent(requireContext(), IRLFeedPreferenceActivity::class.java).apply {
            putExtra("tabId", "nearby")
        })
    }

    /**
     * Performs the same three steps as showBubbleFeelingSheetFromInbox.
     */
    private fun showBubbleFeelingSheetFromMenu() {
        PreferenceStore.putLong(UserContext.userScopedKey("lastFeelingStatusTime"), System.currentTimeMillis())
        BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet")
        PreferenceStore.putBoolean("inboxOpenNewFriend" + UserContext.currentUid(), true)
    }

    private fun openIRLFilter() {
        startActivityWithLog(Intent(requireContext(), IRLFilterActivity::class.java).apply {
            // The tag extra carries a resource id, not a string.
            putExtra("tabId", "meet")
            putExtra("tag", R.id.relationshipAction)
        })
    }

    private fun openCoinsEngage(me: UserContext) {
        startActivityWithLog(Intent(requireContext(), CoinsEngageActivity::class.java).apply {
            // Uses the UserContext captured when the content was composed.
            putExtra("uid", me.uid())
        })
    }

    private fun openCoinsEngageFromLifecycle() {
        // Runs in lifecycleScope, so the export work is cancelled when the fragment is destroyed.
        shareLogs(lifecycleScope, requireContext())
    }

    private fun showBillingSubscriberBanner() {
        BillingSubscriberFragment.show(parentFragmentManager)
        Track.trackPremiumShow("user_large_banner")
        // After the subscription sheet is shown, the view model may reload, for instance to
        // reflect a new premium state.
        viewModel.loadIfNeeded(requireContext(), this@UserCenterFragment)
    }

    private fun openUserHobbies() {
        startActivityWithLog(Intent(requireContext(), UserHobbiesActivity::class.java))
    }
}
