/*
 * Joins a board straight away with an empty join message. It posts a JoinBoardBusEvent before the
 * request so listeners can react early. On failure it posts a second event carrying 0 and logs any
 * error that is not a SilentException. On success it tracks the board view and shows a welcome
 * toast.
 */
package unnamed

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.track.Track
import pdb.app.repo.board.BoardJoinMessage
import pdb.app.wording.R

/**
 * id defaults to the board id, so two tasks for the same board share an id.
 */
data class JoinBoardDirectTask(val boardItem: BoardState, val fromIndex: Int = -1, override val id: String = boardItem.id,
                               override val retryIfError: Boolean = false, override val oneshot: Boolean = true) : JoinBoardCallback {
    override suspend fun execute(isActive: Boolean) {
        EventBus.post(JoinBoardBusEvent(boardItem.id, fromIndex = fromIndex))
        val api = ApiClientProvider.getApi().create(BoardApi::class.java)
        val result = api.joinBoard(boardItem.id, BoardJoinMessage(""))
        // API errors that handleApiError reports are rethrown so the failure reaches onError
        // instead of counting as success.
        if (handleApiError(result.error)) {
            result.error.throwAsException()
        }
    }

    override fun onError(t: Throwable) {
        EventBus.post(JoinBoardBusEvent(boardItem.id, 0, fromIndex))
        if (t !is SilentException) {
            logError(t)
        }
    }

    override fun onSuccess() {

        // A board without a name is tracked with an empty string.
        Track.trackBoardView(boardItem.id, boardItem.name() ?: "")
        AppToast.show(appContext().getString(R.string.welcome_to_x, boardItem.name()))
    }
}
