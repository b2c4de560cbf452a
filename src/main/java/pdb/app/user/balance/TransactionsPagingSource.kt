/*
 * Loads the current user's coin transactions page by page on the IO dispatcher, keyed by a
 * server-supplied cursor. Paging only moves forward, and any failure becomes a LoadResult.Error.
 */
package pdb.app.user.balance

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import pdb.app.repo.user.CoinTransaction
import unnamed.ApiClientProvider
import unnamed.UserApi
import unnamed.handleApiError
import unnamed.logError

class TransactionsPagingSource : PagingSource<String, CoinTransaction>() {

    /**
     * Returns null when there is no anchor, so a refresh starts from the first page. Otherwise it
     * reuses the cursor after the page nearest the anchor.
     */
    override fun getRefreshKey(state: PagingState<String, CoinTransaction>): String? {
        val anchorPosition = state.anchorPosition ?: return null
        return state.closestPageToPosition(anchorPosition)?.nextKey
    }

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, CoinTransaction> {
        return try {
            val response = withContext(Dispatchers.IO) {
                val client = ApiClientProvider.retrofit()
                val api = client.create(UserApi::class.java)
                // The first load has no key, so an empty cursor is sent.
                api.getCoinTransactions(UserContext.currentUserId(), params.key ?: "")
            }

            // Anything thrown here or by the request is caught below and turned into
            // LoadResult.Error, and the error is logged first.
            response.error.handleApiError(false)

            // prevKey stays null because only appends happen. A null or empty nextCursor, for
            // example "", gives nextKey null, which ends paging.
            LoadResult.Page(
                data = response.data.result.orEmpty(),
                prevKey = null,
                nextKey = response.data.cursor.nextCursor?.takeIf { it.isNotEmpty() },
            )
        } catch (e: Throwable) {
            e.logError()
            LoadResult.Error(e)
        }
    }
}
