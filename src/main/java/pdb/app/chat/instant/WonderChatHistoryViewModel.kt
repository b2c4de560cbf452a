/*
 * Keeps a cursor-paged list of instant chat histories, the open conversation and reply status in
 * one StateFlow, and sends replies. loadHistory fetches one page per call, appends it to the
 * private histories list and publishes a copy. A running job or a reached end makes later calls
 * return at once. selectUser opens a conversation and clearUserIfPresent or clearError close it.
 * sendMessage needs a selected user. Failures other than cancellation set the matching LoadState
 * to ERROR through completion handlers.
 */
package pdb.app.chat.instant

import androidx.lifecycle.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter
import pdb.app.common.UserViewModel
import pdb.app.im.api.InstantChatHistory
import pdb.app.im.api.InstantChatMsgBody
import pdb.app.repo.user.User
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.AuthState
import unnamed.ChatHistoryState
import unnamed.ErrorChannel
import unnamed.LoadState
import unnamed.RequestChannel

class WonderChatHistoryViewModel : UserViewModel() {
    /**
     * UI 状态（会话列表 + 加载状态）。
     */
    private val _uiState = MutableStateFlow(ChatHistoryState())
    val uiState: StateFlow<ChatHistoryState> = _uiState

    /**
     * Grows across pages and is never cleared here; the state gets a toList copy, so later appends
     * never change a published state.
     */
    private val histories = mutableListOf<InstantChatHistory>()
    private var nextCursor: String? = null
    /**
     * Set once a response has a null or empty nextCursor; after that loadHistory, and so refresh,
     * return without a request.
     */
    private var endReached = false
    private var loadJob: Job? = null

    fun loadHistory() {
        if (endReached) return
        // Drops a call made while a load runs, so the same cursor is never fetched twice at once.
        if (loadJob?.isActive == true) return

        loadJob = launch {
            _uiState.update { s ->
                s.copy(historyLoad = LoadState.LOADING)
            }
            val cursor = AuthState.request(RequestChannel::class.java) { rz ->
                rz.fetchHistory(nextCursor).also { ErrorChannel.handleApiError(it.error) }
            }

            // If data is null, the non-null assertion here throws and the completion handler sets
            // historyLoad to ERROR.
            nextCursor = cursor.data!!.cursor.nextCursor
            if (nextCursor.isNullOrEmpty()) {
                endReached = true
            }

            cursor.data!!.result?.let { items ->
                histories += items
            }

            _uiState.update { s ->
                s.copy(
                    historyLoad = if (endReached && histories.isEmpty()) LoadState.EMPTY else LoadState.SUCCESS,
                    histories = histories.toList()
                )
            }
        }.also { job ->
            job.invokeOnCompletion { throwable ->
                if (throwable == null || throwable is CancellationException) return@invokeOnCompletion

                _uiState.update { s ->
                    s.copy(historyLoad = LoadState.ERROR)
                }
            }
        }
    }

    /**
     * 若当前处于会话页，则返回列表并返回 true。
     */
    fun clearUserIfPresent(): Boolean {
        // Closing goes through clearError, which only resets selectedUser to null.
        return if (_uiState.value.selectedUser != null) {
            clearError()
            true
        } else {
            false
        }
    }

    /**
     * 刷新历史列表。
     */
    fun refresh() {
        // Keeps the cursor and collected list, so this loads the next page, or nothing once
        // endReached is set.
        loadHistory()
    }

    /**
     * 进入与指定用户的对话页。
     */
    fun selectUser(user: User) {
        AnalyticsTracker.track("reconnectClick")
        _uiState.update { it.copy(selectedUser = user) }
    }

    /**
     * 清除当前对话 user。
     */
    fun clearError() {
        _uiState.update { it.copy(selectedUser = null) }
    }

    /**
     * 发送消息，成功后显示已发送状态。
     */
    fun sendMessage(text: String) {
        launch {
            // With no selected user this throws inside the job, and replyState becomes ERROR.
            val user = uiState.value.selectedUser!!
            AnalyticsTracker.track("reconnectSendMessageClick")
            _uiState.update { s ->
                s.copy(
                    replyState = LoadState.LOADING
                )
            }
            AuthState.request(RequestChannel::class.java) { rz ->
                rz.sendInstantMessage(InstantChatMsgBody(user.id, text)).also { ErrorChannel.throwIfHandled(it.error) }
            }
            // On success the conversation closes and the id is added to a copy of repliedIds
            // rather than the shared set.
            _uiState.update { s ->
                s.copy(
                    selectedUser = null,
                    replyState = LoadState.SUCCESS,
                    repliedIds = s.repliedIds.toMutableSet().apply { add(user.id) }
                )
            }
            ToastPresenter.showSuccessRes(AppToast, R.string.profile_reply_sent_title)
            AnalyticsTracker.track("reconnectMessageSent")
        }.invokeOnCompletion { throwable ->
            if (throwable == null || throwable is CancellationException) return@invokeOnCompletion

            // Failures leave selectedUser set, so the conversation stays open with replyState
            // ERROR.
            _uiState.update { s ->
                s.copy(replyState = LoadState.ERROR)
            }
        }
    }
}
