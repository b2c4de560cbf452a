/*
 * Shows the user's coin count beside a fixed coin image, taking the count from the coin state that
 * the user context exposes.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import pdb.app.common.UserContext

class CoinBalanceCell(private val userContext: UserContext) {
    @Composable
    fun invoke(scope: BoxScope) {
        // Reading the coin state through collectAsState makes this text recompose whenever the
        // count changes.
        CoinIconRenderer.renderCoinText(
            coinPhotoUrl = "https://static.cdn.example/app_static/purchase_product_coin.png",
            coinBalance = userContext.coinState().collectAsState().value.count.toString()
        )
    }
}
