package pdb.app.user.coins

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import pdb.app.base.R
import pdb.app.repo.coin.CoinPack
import pdb.app.wording.R as WordingR
import unnamed.ChallengeItem
import unnamed.CheckInRow
import unnamed.CoinsBalanceRow
import unnamed.LottieAlertDialog

/**
 * The coins screen: balance, the packs to earn from (a tap opens the earn-pack sheet through
 * [coinPack]), the challenge and the daily check-in. [rewarded] is the value at composition only.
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
    LazyColumn(modifier = Modifier.fillMaxSize().background(colorResource(R.color.content_bg))) {
        item(contentType = "balance") {
            with(CoinsBalanceRow(state, onCoinClick = { viewModel.refreshCoins() }, onTransactionsClick = {})) {
                renderBalanceRow()
            }
        }
        item(contentType = "packsTitle") {
            Text(
                text = stringResource(WordingR.string.coin_packs),
                modifier = Modifier.padding(start = 16.dp, top = 20.dp),
                color = colorResource(R.color.gray_01),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        items(state.packs) { pack ->
            Row(modifier = Modifier.fillMaxWidth().clickable { coinPack.value = pack }.padding(16.dp)) {
                Text(text = "${pack.type.orEmpty()}  +${pack.coins}", color = colorResource(R.color.gray_01), fontSize = 16.sp)
            }
        }
        item(contentType = "challenges") { with(ChallengeItem(state)) { composeChallenge() } }
        item(contentType = "checkIn") {
            with(CheckInRow(state) {
                viewModel.performTask { LottieAlertDialog(activity, "coins_engage.json").showSafely() }
            }) { rowContent() }
        }
    }
}
