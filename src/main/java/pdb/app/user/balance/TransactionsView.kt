/*
 * A Compose-backed view that passes the current, possibly null, value of a transactions state flow
 * to CoinTransactionPage and recomposes whenever that flow changes.
 */
package pdb.app.user.balance

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow
import pdb.app.compose.WrapperComposeView
import unnamed.CoinTransactionPage
import unnamed.TransactionsInfo

class TransactionsView(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
    private val transactionsInfo: StateFlow<TransactionsInfo?>
) : WrapperComposeView(context, attributeSet, style) {

    @Composable
    override fun Content() {
        // A StateFlow always holds a value, so no initial value is needed and the current one is
        // used at once.
        CoinTransactionPage(transactionsInfo.collectAsState().value)
    }
}
