/*
 * Publishes the current user's coin transaction history as a read-only state that wraps a single
 * Pager. The Pager calls the factory for a new TransactionsPagingSource on each refresh, because
 * an invalidated source cannot be reused.
 */
package pdb.app.user.balance

import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserViewModel
import unnamed.TransactionsInfo

class BalanceManagerViewModel : UserViewModel() {
    /**
     * With pageSize 10 and prefetchDistance 15, the next page is requested once the user scrolls
     * within 15 items of the loaded end.
     */
    private val mutableTransactionsState = MutableStateFlow(
        TransactionsInfo(
            transactionPager = Pager(
                config = PagingConfig(pageSize = 10, prefetchDistance = 15),
                pagingSourceFactory = { createPagingSource() }
            )
        )
    )

    val transactionsState: StateFlow<TransactionsInfo> = mutableTransactionsState

    private fun createPagingSource() = TransactionsPagingSource()
}
