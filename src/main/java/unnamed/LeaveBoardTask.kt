/*
 * Leaves a board as a task that runs through JoinBoardCallback hooks. execute posts a
 * JoinBoardBusEvent with code 0, then calls leaveBoard and throws when ErrorHandling flags the
 * result's error. onError posts the event again with code 2 and reports errors that are not
 * SilentException. onSuccess shows a toast with the board's name.
 */
package unnamed

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showMessage
import pdb.app.wording.R

/**
 * fromIndex defaults to -1 and is only passed on in bus events; id defaults to the board's id.
 */
class LeaveBoardTask(
  val boardItem: BoardState,
  val fromIndex: Int = -1,
  override val id: String = boardItem.id,
  override val retryIfError: Boolean = false,
  override val oneshot: Boolean = true
): JoinBoardCallback {

  fun isOneshot(): Boolean {
    return this.oneshot
  }

  override suspend fun execute(retry: Boolean) {
    // The event is posted before the network call, so listeners get it even when the request later
    // fails.
    EventBus.post(JoinBoardBusEvent(boardItem.id, 0, fromIndex))
    val api = ApiClientProvider.retrofit().create(BoardApi::class.java)
    val apiResult = api.leaveBoard(boardItem.id)
    // Only errors that handleApiError returns true for reach throwAsException; any other error
    // lets execute return normally.
    if (ErrorHandling.handleApiError(apiResult.error)) {
      ErrorHandling.throwAsException(apiResult.error)
    }
  }

  fun isRetryIfError(): Boolean {
    return this.retryIfError
  }

  /**
   * equals and hashCode use the same five fields, so equal tasks hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LeaveBoardTask) return false
    if (boardItem != other.boardItem) return false
    if (fromIndex != other.fromIndex) return false
    if (id != other.id) return false
    if (retryIfError != other.retryIfError) return false
    if (oneshot != other.oneshot) return false
    return true
  }

  override fun hashCode(): Int {
    var result = boardItem.hashCode()
    result = 31 * result + fromIndex
    result = 31 * result + id.hashCode()
    result = 31 * result + retryIfError.hashCode()
    result = 31 * result + oneshot.hashCode()
    return result
  }

  override fun onError(t: Throwable) {
    EventBus.post(JoinBoardBusEvent(boardItem.id, 2, fromIndex))
    // A SilentException still posts the code-2 event but is not reported.
    if (t !is SilentException) {
      ErrorHandling.reportError(t)
    }
  }

  override fun onSuccess() {
    AppToast.showMessage(AppContext.get().getString(R.string.left_x, boardItem.name()))
  }

  override fun toString(): String {
    return "LeaveBoardTask(boardItem=$boardItem, fromIndex=$fromIndex, id=$id, retryIfError=$retryIfError, oneshot=$oneshot)"
  }
}
