/*
 * Pages through a user's boards with cursor paging. Pages accumulate in `boardList`, copies are
 * published through `boards`, and `total` holds the first page's count. Each `loadBoards` call
 * returns a cold flow that runs only when collected. It emits LOADING, fetches the page after the
 * stored cursor, then emits the page with its load state, or ERROR. `resetPaging` restarts from
 * the first page.
 */
package pdb.app.user.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.common.UserViewModel
import pdb.app.repo.board.Board
import unnamed.ApiClientProvider
import unnamed.BoardApi
import unnamed.LoadState
import unnamed.cursorLoadState
import unnamed.handleApiError

class PDBUserCommunityViewModel : UserViewModel() {

    private var nextCursor: String? = null
    /**
     * Once true, later loads emit NO_MORE without a request.
     */
    private var noMore: Boolean = false

    private val service: BoardApi by lazy {
        ApiClientProvider.retrofit().create(BoardApi::class.java)
    }

    private val mutableTotal = MutableStateFlow<Int?>(null)
    val total: StateFlow<Int?> = mutableTotal

    private val boardList = ArrayList<Board>()
    private val mutableBoards = MutableStateFlow(listOf<Board>())
    val boards: StateFlow<List<Board>> = mutableBoards
    fun loadBoards(userId: String): Flow<UiEvent> = flow {
        if (noMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
                emit(UiEvent(null, LoadState.LOADING))
        val resultCursor = service.list(userId, cursor = nextCursor)
        // A true result means the response carried an error; it is handled without a toast, and
        // paging state is left untouched.
        if (!handleApiError(resultCursor.error, showToast = false)) {
            noMore = resultCursor.data.cursor.isNoMore
            // A null cursor means this was the first page, so the total is taken only from that
            // response.
            if (nextCursor == null) {
                mutableTotal.value = resultCursor.data.total
            }
            val data = resultCursor.data.result.orEmpty()
            boardList.addAll(data)
            // Publishes a copy, so later `addAll` calls never change a list collectors already
            // hold.
            mutableBoards.value = boardList.toList()
            nextCursor = resultCursor.data.cursor.nextCursor
            emit(
                UiEvent(
                    data,
                    resultCursor.cursorLoadState(boardList)
                )
            )
        } else {
            emit(UiEvent(null, LoadState.ERROR))
        }
    }

    /**
     * Clears the pages and cursor, so the next load fetches the first page and sets `total` again.
     */
    fun resetPaging() {
        boardList.clear()
        nextCursor = null
    }
}
