/*
 * Builds the Compose UI for a coins screen: a round check indicator, a lazy list of coin sections,
 * and a scaffold whose top bar and body share one navigation controller.
 * CoinsEngageTopBarWithContent creates that controller, collects the view models' state flows and
 * hosts two routes, "coins" and "transactions". Each section is a helper object built from state
 * and callbacks during composition, then drawn by calling its render function inside a with block.
 * The back button and the title both receive the same controller, so they act on whichever route
 * is on top.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import pdb.app.base.R.color
import kotlinx.coroutines.flow.StateFlow
import pdb.app.billing.PremiumItem
import pdb.app.fundation.coin.CoinPurchaseViewModel
import pdb.app.repo.coin.CoinPack
import pdb.app.user.R.drawable
import pdb.app.user.balance.BalanceManagerViewModel
import pdb.app.user.coins.CoinsEngageViewModel

/**
 * Draws a 48dp circle, since RoundedCornerShape(50) rounds by 50 percent of each side. It is
 * filled green when checked and gray otherwise.
 */
@Composable
fun CheckBox(checked: Boolean, modifier: Modifier = Modifier) = Box(
    modifier = modifier
        .size(48.dp, 48.dp)
        .clip(RoundedCornerShape(50))
        .background(
            when (checked) {
                true -> colorResource(color.pbdgreen_04)
                false -> colorResource(color.gray_06)
            }
        ),
    contentAlignment = Alignment.TopStart
) {
    // Only the checked state draws an icon, centered by its own modifier rather than by the box's
    // TopStart alignment. Unchecked leaves the circle empty, so only the fill color shows the
    // state.
    when (checked) {
        true -> Icon(
            imageVector = ImageVector.vectorResource(drawable.ic_premium_check),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center),
            tint = colorResource(color.content_bg)
        )
        else -> {

        }
    }
}

/**
 * Lists the sections in a fixed order: balance, packs, challenges, check-in, premium, then an
 * empty trailing item. Each section gets its own content type, so the lazy list reuses a
 * composition only for items of the same type.
 */
@Composable
fun CoinsCheckInPage(
    state: CoinsEngageUiState,
    purchaseInfo: CoinPurchaseInfo?,
    adLoadState: StateFlow<LoadState>,
    onSyncCoinRequest: () -> Unit,
    toTransactionClick: () -> Unit,
    onRequestCheckIn: () -> Unit,
    onPackClick: (CoinPack) -> Unit,
    onPackAdClick: ((CoinItem) -> Unit)? = null,
    onPremiumShown: (() -> Unit)? = null,
    onPremiumItemClick: ((PremiumItem) -> Unit)? = null,
) =
    LazyColumn(modifier = Modifier.fillMaxSize().background(colorResource(color.content_bg))) {
        item(contentType = "balance") {
            with(CoinsBalanceRow(state, onSyncCoinRequest, toTransactionClick)) { renderBalanceRow() }
        }
        item(contentType = "pack") {
            with(CoinPacksHeaderItem(state, purchaseInfo, onPackClick, adLoadState, onPackAdClick)) { composeHeader() }
        }
        item(contentType = "challenges") { with(ChallengeItem(state)) { composeChallenge() } }
        item(contentType = "checkIn") {
            with(CheckInRow(state, onRequestCheckIn)) { rowContent() }
        }
        item(contentType = "premium") {
            with(CoinsPremiumItemContent(purchaseInfo, onPremiumShown, onPremiumItemClick)) { buildPremiumSection() }
        }
        // This item has no content type and emits nothing.
        item {
        }
    }

@Composable
fun CoinsEngageTopBarWithContent(
    viewModel: CoinsEngageViewModel,
    transactionViewModel: BalanceManagerViewModel,
    coinPurchaseViewModel: CoinPurchaseViewModel,
    adLoadState: StateFlow<LoadState>,
    onRequestFinish: () -> Unit,
    onPackClick: (CoinPack) -> Unit,
    onPackAdClick: ((CoinItem) -> Unit)? = null,
    onTransactionsClick: (() -> Unit)? = null,
    onPremiumShown: ((PremiumItem) -> Unit)? = null
) {
    // rememberNavController keeps one controller across recompositions. The back button, title and
    // NavHost must all use this same instance to stay in step.
    val controller = rememberNavController()
    // Collecting the back stack as state makes the title recompose whenever a route is pushed or
    // popped.
    val backStack = controller.currentBackStack.collectAsState()

    // The bottom bar is empty, so only the top padding is applied to the NavHost.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth().background(colorResource(color.content_bg)),
                navigationIcon = { with(TopBarBackButton(controller, onRequestFinish)) { backButton() } },
                title = {
                    with(CoinsTopBarTitleContent(backStack, controller)) { titleContent() }
                }
            )
        },
        bottomBar = {},
        content = { paddingValues ->
            val state by viewModel.state.collectAsState()
            val purchaseInfo by coinPurchaseViewModel.state().collectAsState()
            NavHost(
                navController = controller,
                startDestination = "coins",
                modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
            ) {
                // "coins" is the start destination. The composable's scope and the back stack
                // entry are passed on to composeContent.
                composable("coins") {
                    CoinsEngageNavContent(state, purchaseInfo, adLoadState, viewModel, controller, onPackClick, onPackAdClick,
                        onTransactionsClick, onPremiumShown).composeContent(this, it)
                }
                // The balance bar reads only transactionViewModel, not the coin state collected
                // above.
                composable("transactions") {
                    BalanceBarContent(transactionViewModel).composeBalanceBar(this, it)
                }
            }
        },
        containerColor = colorResource(color.window_bg),
    )
}
