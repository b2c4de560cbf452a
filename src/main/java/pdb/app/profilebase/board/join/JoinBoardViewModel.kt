/*
 * Loads a board's extra info into a StateFlow and sends a join request for that board, reporting
 * progress through the inherited mutableLoadState. loadBoard must run first: it stores the board
 * id that join reads, and join does nothing while that id is null. The loaded info also supplies
 * the board name for join's welcome toast, so joining before the info has loaded shows an empty
 * name.
 */
package pdb.app.profilebase.board.join

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pdb.app.base.R.drawable
import pdb.app.base.toast.AppToast
import pdb.app.base.ui.BaseViewModel
import pdb.app.repo.board.JoinBoardInfo
import pdb.app.wording.R.string
import unnamed.AppContext
import unnamed.BoardRepo
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.JoinBoardBusEvent
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2 as ResultState
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue

@StabilityInferred(parameters = 0)
class JoinBoardViewModel : BaseViewModel() {

    /**
     * Set only by loadBoard; while this is null, join returns without touching loadState.
     */
    private var boardId: String? = null
    private val repository: BoardRepo = BoardRepo()

    private val infoState = MutableStateFlow(ResultState<JoinBoardInfo>())
    /**
     * Read-only view of infoState for observers; join also reads its current value for the board
     * name.
     */
    val info: StateFlow<ResultState<JoinBoardInfo>> = infoState

    fun join(reason: String?, fromIndex: Int) {
        viewModelScope.launch {
            val id = boardId ?: return@launch
            try {
                mutableLoadState.value = LoadState.LOADING
                val result = repository.joinBoard(id, reason)
                // When handleApiError reports the error as handled, this returns with loadState
                // set to ERROR, and no toast or event is sent.
                if (ErrorHandling.handleApiError(result.error)) {
                    mutableLoadState.value = LoadState.ERROR
                    return@launch
                }

                val toast = AppToast.create()
                    .setBackgroundColor(drawable.ic_done)

                // A non-blank reason posts event code 1 and the "sent" message; a null, empty or
                // whitespace-only reason such as "  " takes the else branch, which shows the
                // welcome text and posts code 2.
                if (reason?.isNotBlank() == true) {
                    EventBus.post(JoinBoardBusEvent(id, 1, fromIndex))
                    toast.setMessageRes(string.board_joined_sent)
                } else {
                    val boardName =
                        info.value.value?.name ?: ""

                    toast.setMessage(
                        AppContext.get().getString(string.welcome_to_x, boardName)
                    )

                    EventBus.post(JoinBoardBusEvent(id, 2, fromIndex))
                }

                toast.show()

                mutableLoadState.value = LoadState.SUCCESS
            } catch (cause: Throwable) {
                ErrorHandling.reportError(cause)
                Logger.instance.logThrowable(TAG, cause)
                mutableLoadState.value = LoadState.ERROR
            }
        }
    }

    fun loadBoard(boardId: String) {
        // Stored before the coroutine starts, so a join call made right after uses this id even
        // while the info is still loading.
        this.boardId = boardId
        viewModelScope.launch {
            try {
                infoState.setLoadingState()
                val result = repository.fetchBoardExtra(boardId)
                // A handled API error marks info as failed and stops before the data is read.
                if (ErrorHandling.handleApiError(result.error, false)) {
                    infoState.setErrorState()
                    return@launch
                }
                // requireNotNull throws when a successful result has no data, and the catch below
                // turns that into the error state.
                infoState.setSuccessValue(requireNotNull(result.data))
            } catch (cause: Throwable) {
                Logger.instance.logThrowable(TAG, cause)
                infoState.setErrorState()
            }
        }
    }
}
