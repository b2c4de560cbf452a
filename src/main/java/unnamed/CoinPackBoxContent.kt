/*
 * Lays out the coin packs and coin products in a grid of three columns that fills the width of the
 * surrounding constrained box. It works out one item width from the box's maximum width and hands
 * it, together with all its constructor state, to a CoinPackFlowContent that draws the items.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import pdb.app.repo.coin.CoinPack

class CoinPackBoxContent(
    private val coinImageModel: CoinPackIconSource,
    private val coinPurchaseInfo: CoinPurchaseInfo?,
    private val onProductClick: (CoinPack) -> Unit,
    private val loadState: StateFlow<LoadState>,
    private val expanded: MutableState<Boolean>,
    private val onItemClick: ((CoinItem) -> Unit)?
) {

    @Composable
    fun BoxWithConstraintsScope.BoxContent() {
        // The 32dp taken off is exactly the two 16dp gaps that spacedBy puts between three items
        // in a row. For example, a 392dp box gives 360dp, so each item is 120dp, and 3×120 + 2×16
        // fills the 392dp exactly.
        val totalWidth = maxWidth
        val horizontalSpacing = 32.dp
        val availableWidth = totalWidth - horizontalSpacing
        val itemWidth = availableWidth / 3

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            maxItemsInEachRow = 3
        ) {
            // A new content object is built on each recomposition, and onProductClick is passed to
            // it as onPackSelected.
            val flowRowContent = CoinPackFlowContent(
                coinImageModel = coinImageModel,
                coinPurchaseInfo = coinPurchaseInfo,
                itemWidth = itemWidth,
                onPackSelected = onProductClick,
                loadState = loadState,
                expanded = expanded,
                onItemClick = onItemClick
            )

            with(flowRowContent) {
                FlowRowContent()
            }
        }
    }
}
