/*
 * Holds one board's basic data as observable state, alongside thin suspend wrappers over board,
 * post and feed APIs that are created lazily from ApiClientProvider.retrofit(). loadBoard fills
 * that state. When nothing is held yet, it first shows loading and then any cached copy. It then
 * replaces the state with the network result and writes that result back to the cache. On an API
 * error or an exception, it falls back to an empty state only if nothing is already shown.
 * updateJoinState edits the held object and republishes it, so it only has an effect after
 * loadBoard has produced data.
 */
package unnamed
import unnamed.ResultState2 as ResultState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.common.Cache
import pdb.app.repo.board.BasicBoardData
import pdb.app.repo.board.BoardJoinMessage
import pdb.app.repo.board.BoardSourceReqBody

class BoardRepo {

    companion object {
        private fun tagOf(repo: BoardRepo) = repo.javaClass.simpleName

        private fun createBoardApi() = ApiClientProvider.retrofit().create(BoardApi::class.java)

        private fun createCacheApi() = ApiClientProvider.retrofit().create(PostApi::class.java)
    }

    private val TAG by lazy { tagOf(this) }

    private val boardApi by lazy { createBoardApi() }

    private val cacheApi by lazy { createCacheApi() }

    private val dataSource by lazy { ApiClientProvider.retrofit().create(FeedApi::class.java) }

    /**
     * Starts as a wrapper around null. A null inner value is the test that loadBoard and
     * updateJoinState use for "nothing loaded yet".
     */
    private val dataState = MutableStateFlow(ResultState<BasicBoardData?>(null))

    val dataFlow : StateFlow<ResultState<BasicBoardData?>>
        get() = dataState

    suspend fun fetchCacheEntry(boardId: String) = cacheApi.getCanMakePost(boardId)

    suspend fun fetchBoardSource(boardId: String, type: String) = boardApi.submitBoardSource(BoardSourceReqBody(
        boardId,
        type
    ))

    suspend fun fetchBoardData(boardId: String) = boardApi.getBoardData(boardId)

    suspend fun fetchBoardInfo(boardId: String) = boardApi.getBasicBoardInfo(boardId)

    suspend fun fetchBoardExtra(boardId: String) = boardApi.getBoardExtra(boardId)

    /**
     * A null sourceId is replaced by an empty string before it is put into BoardJoinMessage.
     */
    suspend fun joinBoard(boardId: String, sourceId: String?) = boardApi.joinBoard(boardId, BoardJoinMessage(sourceId ?: ""))

    suspend fun fetchBoardPage(
        boardId: String, type: String, filter: String, pageStamp: String, limit: Int = 10
    ) = dataSource.getBoardPosts(
        boardId, type, filter, pageStamp, limit
    )

    suspend fun loadBoard(boardId: String) {
        try {
            val cacheKey = "board_basic_$boardId"

            // Loading and cached states are shown only on the first load. On a refresh, the
            // current data stays visible instead of flashing a loading state.
            if (dataState.value.value == null) {
                dataState.value = ResultState.loadingStateOf<BasicBoardData?>()
                Cache.loadFromCache<BasicBoardData>(Cache.Type.RESPONSE, cacheKey)?.let { obj ->
                    dataState.value = ResultState.successStateOf(obj)
                }
            }

            with(boardApi.getBasicBoardInfo(boardId)) {
                // A false return from handleApiError(true) is taken as success. The payload is
                // then published and cached, and the return skips the empty fallback below.
                if (!this.error.handleApiError(true)) {
                    data.board.let { payload ->
                        dataState.value = ResultState.successStateOf(payload)
                        Cache.saveToCache(payload, Cache.Type.RESPONSE, cacheKey)
                    }
                    return
                }
            }

            // Reached only when the API reported an error. Data already shown, whether from the
            // cache or an earlier load, is kept.
            if (dataState.value.value == null) {
                dataState.value = ResultState.emptyStateOf()
            }
        } catch (e: Throwable) {
            // Any throwable, including one from the cache read, is logged. Existing data stays on
            // screen and only an empty state replaces null.
            Logger3.instance.logThrowable(TAG, e)
            if (dataState.value.value == null) {
                dataState.value = ResultState.emptyStateOf()
            }
        }
    }

    /**
     * Returns without doing anything while no board is held. Otherwise it changes the held object
     * in place and publishes it again as a success state.
     */
    fun updateJoinState(joinStatus: Int) {
        (dataState.value.value ?: return).let { obj ->
            obj.updateJoinState(joinStatus)
            dataState.value = ResultState.successStateOf(obj)
        }
    }

}
