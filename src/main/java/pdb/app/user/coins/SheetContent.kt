package pdb.app.user.coins

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.router.Router
import pdb.app.fundation.coin.CoinPurchaseViewModel
import pdb.app.repo.coin.CoinPack
import pdb.app.user.balance.BalanceManagerViewModel
import unnamed.CoinsEngageTopBarWithContent
import unnamed.LoadState

/**
 * The coins screen ([CoinsEngageTopBarWithContent]): balance, the packs to earn from (a tap opens
 * the earn-pack sheet through [coinPack]) with the coin products (a tap buys one), the challenge,
 * the daily check-in and the premium row, and the transactions page. No ad loads.
 * [rewarded] is the value at composition only.
 */
@Composable
internal fun SheetContent(
    activity: CoinsEngageActivity,
    @Suppress("UNUSED_PARAMETER") rewarded: Boolean,
    coinPack: MutableState<CoinPack?>,
) {
    // The activity's own view models (same store as its `by viewModels`).
    val provider = ViewModelProvider(activity)
    val purchase = provider[CoinPurchaseViewModel::class.java]
    val adLoadState = remember { MutableStateFlow(LoadState.NONE) }
    CoinsEngageTopBarWithContent(
        provider[CoinsEngageViewModel::class.java],
        provider[BalanceManagerViewModel::class.java],
        purchase,
        adLoadState,
        { activity.finish() },
        { coinPack.value = it },
        { purchase.launchBillingFlow(it.productId) },
        // The premium banner's click.
        { Router.toPremium(null) },
    )
}
