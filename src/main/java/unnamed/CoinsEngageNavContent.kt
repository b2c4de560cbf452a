/*
 * Builds the coin check-in destination by passing the stored UI state, purchase info and
 * load-state flow to CoinsCheckInPage. It also turns three of the page's callbacks into actions on
 * the view model and nav controller. Refresh calls refreshCoins, and the transactions callback
 * navigates to the "transactions" route. The task callback runs performTask with a block that
 * shows a Lottie dialog on the current activity.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.StateFlow
import pdb.app.billing.PremiumItem
import pdb.app.repo.coin.CoinPack
import pdb.app.user.coins.CoinsEngageViewModel

class CoinsEngageNavContent(
    private val iconSource: CoinsEngageUiState,
    private val purchaseInfo: CoinPurchaseInfo?,
    private val loadState: StateFlow<LoadState>,
    private val model: CoinsEngageViewModel,
    private val controller: NavHostController,
    private val onPackSelected: (CoinPack) -> Unit,
    private val onTaskSelected: ((CoinItem) -> Unit)?,
    private val onClose: (() -> Unit)?,
    private val onRewardSelected: ((PremiumItem) -> Unit)?
) {
    @Composable
    fun composeContent(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Arguments are positional, so their order must match CoinsCheckInPage's parameter list,
        // especially among the several nullable callbacks.
        CoinsCheckInPage(
            iconSource,
            purchaseInfo,
            loadState,
            { refreshCoinsBalance(model) },
            { navigateToTransactions(controller) },
            { loadEngagement(model) },
            onPackSelected,
            onTaskSelected,
            onClose,
            onRewardSelected
        )
    }

    private fun refreshCoinsBalance(model: CoinsEngageViewModel) {
        model.refreshCoins()
    }

    private fun navigateToTransactions(controller: NavHostController) {
        controller.navigate("transactions")
    }

    private fun loadEngagement(model: CoinsEngageViewModel) {
        model.performTask {
            showEngageAnimation()
        }
    }

    private fun showEngageAnimation() {
        // When no activity is current, the animation is skipped without error.
        val activity = ActivityHolder.currentActivity()
        if (activity != null) {
            LottieAlertDialog(activity, "coins_engage.json").showSafely()
        }
    }
}
