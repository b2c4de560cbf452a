/*
 * Pages through two separate per-user lists: getPDBPageVotes through loadRefresh and
 * getPDBPageSaves through loadNextPage. Each list has its own cursor, end flag, item buffer and
 * state flow. Both methods return cold flows, so a request runs only when a collector starts the
 * flow and runs again on each new collection. A successful response moves that list's cursor and
 * end flag forward, passes the page to applyLoadState and emits the result. An API error or a
 * thrown exception emits an error state and leaves the cursor unchanged.
 */
package pdb.app.user.pdbpage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.errorState
import pdb.app.base.ui.loadingState
import pdb.app.base.ui.successState
import pdb.app.common.UserViewModel
import unnamed.ApiClientProvider
import unnamed.Logger
import unnamed.PageApi
import unnamed.ResultState2 as ResultState
import unnamed.applyLoadState
import unnamed.handleApiError

class PDBPageContributorViewModel : UserViewModel() {

    /**
     * Cursors are null until the first successful page and are sent through orEmpty(). Once a
     * noMore flag turns true, nothing here resets it, so that list stops making requests.
     */
    private var refreshCursor: String? = null
    private var refreshNoMore = false
    private var nextCursor: String? = null
    private var nextNoMore = false

    private val api by lazy { ApiClientProvider.retrofit().create(PageApi::class.java) }

    /**
     * This buffer is handed to applyLoadState for the votes list and is re-emitted unchanged once
     * that list has no more pages.
     */
    private val refreshItems = ArrayList<Any>()
    private val refreshState = MutableStateFlow(ResultState<List<Any>>())
    val refreshStateView: StateFlow<ResultState<List<Any>>> = refreshState

    private val nextItems = ArrayList<Any>()
    private val nextState = MutableStateFlow(ResultState<List<Any>>())
    val nextStateView: StateFlow<ResultState<List<Any>>> = nextState

    fun loadRefresh() = flow {
        // Returns early without a network call and reports the buffered items as a success.
        if (refreshNoMore) {
            emit(
                UiEvent.successState(
                    items = refreshItems
                )
            )
            return@flow
        }
        // Only the votes path emits a loading state first. loadNextPage goes straight to the
        // request.
        emit(UiEvent.loadingState())
        try {
            val resp = api.getPDBPageVotes(userContext.userId(), refreshCursor.orEmpty())
            if (!handleApiError(resp.error)) {
                val result = resp.data.result ?: emptyList()
                refreshCursor = resp.data.cursor.nextCursor
                refreshNoMore = resp.data.cursor.isNoMore
                val loadState = resp.data.cursor.toLoadState(result)
                val state = applyLoadState(
                    state = refreshState,
                    loadState = loadState,
                    newList = refreshItems,
                )
                emit(state)
            } else {
                emit(UiEvent.errorState())
            }
        } catch (e: Throwable) {
            Logger.error(TAG, e)
            emit(UiEvent.errorState())
        }
    }

    fun loadNextPage() = flow {
        if (nextNoMore) {
            emit(
                UiEvent.successState(
                    items = nextItems,
                )
            )
            return@flow
        }
        try {
            val resp = api.getPDBPageSaves(
                userId = userContext.userId(),
                nextCursor = nextCursor.orEmpty(),
            )
            if (!handleApiError(resp.error)) {
                val result = resp.data.result ?: emptyList()
                nextCursor = resp.data.cursor.nextCursor
                nextNoMore = resp.data.cursor.isNoMore
                val loadState = resp.data.cursor.toLoadState(result)
                val state = applyLoadState(
                    state = nextState,
                    loadState = loadState,
                    newList = nextItems,
                )
                emit(state)
            } else {
                emit(UiEvent.errorState())
            }
        } catch (e: Throwable) {
            Logger.error(TAG, e)
            emit(UiEvent.errorState())
        }
    }
}
