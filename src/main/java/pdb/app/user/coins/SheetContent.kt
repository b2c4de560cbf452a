package pdb.app.user.coins

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.fundation.coin.CoinPurchaseViewModel
import pdb.app.repo.coin.CoinPack
import unnamed.ChallengeItem
import unnamed.CheckInRow
import unnamed.CoinPacksHeaderItem
import unnamed.CoinsBalanceRow
import unnamed.CoinsPremiumItemContent
import unnamed.LoadState
import unnamed.LottieAlertDialog

/**
 * The coins screen: balance, the packs to earn from (a tap opens the earn-pack sheet through
 * [coinPack]) with the coin products, the challenge, the daily check-in and the premium row.
 * [rewarded] is the value at composition only.
 */
@Composable
internal fun SheetContent(
    activity: CoinsEngageActivity,
    @Suppress("UNUSED_PARAMETER") rewarded: Boolean,
    coinPack: MutableState<CoinPack?>,
) {
    // The activity's own view model instance (same store as its `by viewModels`).
    val viewModel = ViewModelProvider(activity)[CoinsEngageViewModel::class.java]
    val state by viewModel.state.collectAsState()
    val purchase = ViewModelProvider(activity)[CoinPurchaseViewModel::class.java]
    val purchaseInfo by purchase.state().collectAsState()
    val adLoadState = remember { MutableStateFlow(LoadState.NONE) }
    LazyColumn(modifier = Modifier.fillMaxSize().background(colorResource(R.color.content_bg))) {
        item(contentType = "balance") {
            with(CoinsBalanceRow(state, onCoinClick = { viewModel.refreshCoins() }, onTransactionsClick = {})) {
                renderBalanceRow()
            }
        }
        // The packs (a tap opens the earn-pack sheet) and the coin products (a tap buys one); no ad loads.
        item(contentType = "pack") {
            with(CoinPacksHeaderItem(state, purchaseInfo, { coinPack.value = it }, adLoadState, { purchase.launchBillingFlow(it.productId) })) {
                composeHeader()
            }
        }
        item(contentType = "challenges") { with(ChallengeItem(state)) { composeChallenge() } }
        item(contentType = "checkIn") {
            with(CheckInRow(state) {
                viewModel.performTask { LottieAlertDialog(activity, "coins_engage.json").showSafely() }
            }) { rowContent() }
        }
        item(contentType = "premium") {
            with(CoinsPremiumItemContent(purchaseInfo, { Router.toPremium(null) }, null)) { buildPremiumSection() }
        }
    }
}
