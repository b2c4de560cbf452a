/*
 * Wraps the balance view model's transaction list in a padded, rounded card for a navigation
 * destination. The list is read through collectAsState, so each new value from transactionsState
 * recomposes CoinTransactionPage with the latest list. The scope and back-stack entry arguments
 * are not read here.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import pdb.app.base.R
import pdb.app.user.balance.BalanceManagerViewModel

class BalanceBarContent(private val model: BalanceManagerViewModel) {
    @Composable
    fun composeBalanceBar(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Padding comes before clip and background, so the rounded background sits 16dp in from
        // the sides and 24dp from the top, with no bottom gap.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(R.color.content_bg)),
            contentAlignment = Alignment.TopStart
        ) {
            CoinTransactionPage(model.transactionsState.collectAsState().value)
        }
    }
}
