/*
 * Emits the coin packs heading, then hands the pack area to CoinPackBoxContent inside a
 * BoxWithConstraints. It passes along every constructor value plus an expanded flag that this item
 * owns.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.BoxWithConstraints
import kotlinx.coroutines.flow.StateFlow
import pdb.app.repo.coin.CoinPack
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

class CoinPacksHeaderItem(
    private val uiState: CoinsEngageUiState,
    private val packUiState: CoinPurchaseInfo?,
    private val onClickPack: (CoinPack) -> Unit,
    private val adLoadState: StateFlow<LoadState>,
    private val onBuy: ((CoinItem) -> Unit)?,
) {

    @Composable
    fun LazyItemScope.composeHeader() {
        Text(
            text = stringResource(id = WordingR.string.coin_packs),
            modifier = Modifier.padding(start = 16.dp, top = 32.dp),
            color = colorResource(BaseR.color.gray_01),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The expanded flag is remembered across recompositions of this item and starts collapsed.
        val isExpanded = remember { mutableStateOf(false) }
        BoxWithConstraints(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            // BoxContent is called inside with(...) because it is a member of CoinPackBoxContent.
            // A fresh CoinPackBoxContent is built on every composition, while the remembered flag
            // keeps its value.
            with(CoinPackBoxContent(uiState, packUiState, onClickPack, adLoadState, isExpanded, onBuy)) { BoxContent() }
        }
    }
}
