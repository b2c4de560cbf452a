/*
 * Loads the awards a user has sent page by page, passing the server's result items to Paging
 * unchanged. Each load fetches on the IO dispatcher with the current cursor, or "" for the first
 * page. It returns an empty page when results are missing and ends paging when the next cursor is
 * null or empty. Thrown errors are logged and returned as LoadResult.Error.
 */
package pdb.app.user.award

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.repo.award.SentAward
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.handleApiError
import unnamed.logError

class SentPagingSource(
    private val userId: String,
) : PagingSource<String, SentAward>() {
    /**
     * Refreshes from the first page, since pages carry no previous key and earlier items could
     * not be loaded again otherwise.
     */
    override fun getRefreshKey(state: PagingState<String, SentAward>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, SentAward> {
        return try {
            val api = withContext(Dispatchers.IO) {
                val api = ApiClientProvider.retrofit().create(AwardApi::class.java)
                api.getAwardSent(
                    userId = userId,
                    nextCursor = params.key ?: ""
                ).also {
                    // The flag is true only for the first page, when the key is null or empty.
                    it.error.handleApiError(params.key.isNullOrEmpty())
                }
            }
            val items = api.data.result ?: listOf()
            // An empty cursor counts as no further pages.
            val nextKey = api.data.cursor.nextCursor?.ifEmpty { null }
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextKey,
            )
        } catch (e: Throwable) {
            e.logError()
            LoadResult.Error(e)
        }
    }
}
