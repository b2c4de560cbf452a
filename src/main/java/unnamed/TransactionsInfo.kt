/*
 * Pairs a load state with a pager that streams coin transactions.
 */
package unnamed

import androidx.paging.Pager
import pdb.app.repo.user.CoinTransaction

data class TransactionsInfo(
    val loadState: LoadState = LoadState.NONE,
    val transactionPager: Pager<*, CoinTransaction>
)
