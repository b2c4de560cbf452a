/*
 * Hosts a CoinPurchaseScreen inside a view, feeding it the latest value of the supplied state flow
 * and passing the four nullable click callbacks straight through to it.
 */
package pdb.app.fundation.coin

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.StateFlow
import pdb.app.compose.WrapperComposeView
import unnamed.CoinItem
import unnamed.CoinPurchaseInfo
import unnamed.CoinPurchaseScreen

class CoinPurchaseView(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
    private val coinInfo: StateFlow<CoinPurchaseInfo?>
) : WrapperComposeView(context, attributeSet, style) {

    /**
     * These are plain properties, not Compose state, so changing one after composition takes
     * effect only at the next recomposition.
     */
    var onSyncClick: (() -> Unit)? = null
    var onRechargeClick: ((String) -> Unit)? = null
    var onProductClick: ((CoinItem) -> Unit)? = null
    var onErrorRetryClick: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // collectAsState recomposes on each new emission, and while the value is null the early
        // return below draws nothing.
        val info by coinInfo.collectAsState()
        CoinPurchaseScreen(
            coinInfoState = info ?: return,
            onBalanceClick = onSyncClick,
            onCoinCodeClick = onRechargeClick,
            onProductClick = onProductClick,
            onRetryClick = onErrorRetryClick
        )
    }
}
