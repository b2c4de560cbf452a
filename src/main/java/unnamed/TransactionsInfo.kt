package unnamed

import androidx.paging.Pager
import pdb.app.repo.user.CoinTransaction
import unnamed.LoadState as LoadState2

/**
 * The pager has no default, so callers must always supply one.
 */
data class TransactionsInfo(
    val loadState: LoadState2 = LoadState2.NONE,
    val transactionPager: Pager<*, CoinTransaction>
)
