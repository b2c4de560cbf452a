/*
 * Shows a bottom sheet asking the user to rate the app, with the screen chosen by the "test"
 * argument. When the view is created it logs a view event with the scene ("tag") and test group,
 * and saves the time it was shown. The two coin variants call the same claim logic: mark the sheet
 * as rated, log a store-jump event, refresh the balance (or send a logged-out user home), open the
 * Play Store, then dismiss. The "orange_x_close" variant hands off to a rating prompt that closes
 * this sheet through a callback.
 */
package pdb.app.common.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import unnamed.AnalyticsTracker as Analytics
import unnamed.InAppRateTestBScreen
import unnamed.InAppRateTestCScreen
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.PlayStoreLauncher
import unnamed.ThemeLocals

class InAppRateComposeSheet(
    cancelable: Boolean = false,
) : BaseBottomSheetDialogFragment(true, false, cancelable) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is always a ComposeView, and onViewCreated relies on this when it casts the
        // view to set its content.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If "test" is missing this is null, and RenderRateContent then draws nothing.
        val testGroup = requireArguments().getString("test")

        Analytics.track("inAppRateView") {
            fillTrackingParams(this@InAppRateComposeSheet, testGroup, this)
        }

        // Saved each time the sheet's view is created, so recreating the view resets the stored
        // time.
        MmkvStore.putLong("rateSheetShownTimestamp", System.currentTimeMillis())

        (view as ComposeView).setContent {
            // The colour set follows the system dark-mode setting, not an app-level theme choice.
            CompositionLocalProvider(
                ThemeLocals.LocalAppColors provides when (isSystemInDarkTheme()) {
                    true -> ThemeLocals.darkColors()
                    false -> ThemeLocals.lightColors()
                }
            ) {
                RenderRateContent(testGroup)
            }
        }
    }

    /**
     * Overridden with no body, so this sheet adds no padding for the bottom inset.
     */
    override fun applyBottomPadding(insetsBottom: Int) {
        // nothing
    }

    @Composable
    private fun RenderRateContent(testGroup: String?) {
        // The when has no else branch, so a null or unrecognised group renders an empty sheet.
        when (testGroup) {
            "orange_coin" -> InAppRateTestCScreen(
                reward = UserContext.scope.userConfigs.value.inAppRateRewardCoin ?: 100,
                buttonColor = ThemeLocals.current.orangeCoinColor,
                onRequestClose = { dismissFromOrangeCoin() },
                onRateSubmit = { handleOrangeCoinClaim(it) },
            )

            "green_coin" -> InAppRateTestCScreen(
                reward = UserContext.scope.userConfigs.value.inAppRateRewardCoin ?: 100,
                buttonColor = ThemeLocals.current.greenCoinColor,
                onRequestClose = { dismissFromGreenCoin() },
                onRateSubmit = { handleGreenCoinClaim(it) },
            )

            "orange_x_close" -> InAppRateTestBScreen(
                onRequestClose = { dismissFromOrangeClose() },
                onRateSubmit = { showCloseRewardDialog(it) },
            )
        }
    }

    /**
     * The Play Store is opened before dismissing, while requireContext can still return this
     * sheet's context.
     */
    private fun handleOrangeCoinClaim(coin: Int) {
        InAppRateSheet.markRated()
        Analytics.trackEvent("storeRatingJump")
        val user = UserContext.currentUser
        if (user == null) {
            Router.toHome()
        } else {
            // Logged-in path: a coroutine on the user scope reloads the balance with the reward, so this
            // sheet's dismissal below does not cancel it.
            UserContext.scope.refreshBalance()
        }
        PlayStoreLauncher.launch(requireContext())
        dismissAllowingStateLoss()
    }

    private fun dismissFromOrangeCoin() {
        dismissAllowingStateLoss()
    }

    private fun handleGreenCoinClaim(coin: Int) {
        InAppRateSheet.markRated()
        Analytics.trackEvent("storeRatingJump")
        val user = UserContext.currentUser
        if (user == null) {
            Router.toHome()
        } else {
            UserContext.scope.refreshBalance()
        }
        PlayStoreLauncher.launch(requireContext())
        dismissAllowingStateLoss()
    }

    private fun dismissFromGreenCoin() {
        dismissAllowingStateLoss()
    }

    private fun dismissFromOrangeClose() {
        dismissAllowingStateLoss()
    }

    /**
     * The sheet stays open and only closes when the prompt calls onRequestDismiss.
     */
    private fun showCloseRewardDialog(coin: Int) {
        InAppRateSheet.showRatingPrompt(
            coin,
            requireContext(),
            requireArguments().getString("tag"),
            onRequestDismiss = { dismissFromPrompt() }
        )
    }

    private fun dismissFromPrompt() {
        dismissAllowingStateLoss()
    }

    companion object {
        private fun fillTrackingParams(
            sheet: InAppRateComposeSheet,
            testGroup: String?,
            bundle: Bundle,
        ) {
            // requireArguments throws if the sheet was created without arguments, and "tag" may be
            // null here.
            bundle.putString("from_scene", sheet.requireArguments().getString("tag"))
            // The test group is logged exactly as read, including null when no group was passed.
            bundle.putString("test", testGroup)
        }
    }
}
