/*
 * Loads the ranking list for a user's awards page by page for Jetpack Paging, keyed by a string
 * cursor from the server. Each load calls the award API on the IO dispatcher and maps each result
 * entry into a ranking row. It returns a page that only moves forward, whose next key is the
 * server's next cursor. Any thrown error is logged and returned as a load error, not rethrown.
 */
package pdb.app.user.award

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.AwardRankingItem
import unnamed.handleApiError
import unnamed.logError

class RankingPagingSource(
    private val userId: String,
) : PagingSource<String, AwardRankingItem>() {
    /**
     * Refreshes from the first page, since pages carry no previous key and earlier items could
     * not be loaded again otherwise.
     */
    override fun getRefreshKey(state: PagingState<String, AwardRankingItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AwardRankingItem> {
        return try {
            val api = withContext(Dispatchers.IO) {
                val api = ApiClientProvider.retrofit().create(AwardApi::class.java)
                api.getAwardRanking(
                    userId = userId,
                    nextCursor = params.key ?: ""
                ).also {
                    // The flag is true only for the first page, when the key is null or empty.
                    it.error.handleApiError(params.key.isNullOrEmpty())
                }
            }
            // A missing result list gives an empty page rather than an error.
            val items = api.data.result?.map {
                AwardRankingItem(
                    user = it.user,
                    points = it.points,
                    previewUri = it.award.preview ?: "",
                    lottieUri = it.award.lottie
                )
            } ?: listOf()
            // Null and empty cursors both become null, which ends paging. For example, "" stops
            // loading, while "abc" leads to another load with key "abc".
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
