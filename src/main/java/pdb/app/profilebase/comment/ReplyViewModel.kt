/*
 * Sends a reply to a post and exposes the outcome as a StateFlow of UiState. sendReply sets
 * LOADING, calls createPostReply on a lazily created PostApi, and ends in ERROR on a handled API
 * error or any thrown failure. On success it adds reply-target and board/post ids to the returned
 * reply, publishes a CreateCommentEvent with SUCCESS, then posts a ReplySentEvent on EventBus.
 */
package pdb.app.profilebase.comment

import unnamed.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.ui.BaseViewModel
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReplyWrapper
import unnamed.ApiClientProvider
import unnamed.CreateCommentEvent
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger3
import unnamed.PostApi
import unnamed.ReplySentEvent
import pdb.app.repo.post.PostImage
import unnamed.SendResult

class ReplyViewModel : BaseViewModel() {

    /**
     * The API client is created on the first getApi call and reused by later sends.
     */
    private val api = lazy { createApi() }
    data class UiState(
        val createEvent: CreateCommentEvent? = null,
        val state: LoadState = LoadState.NONE
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    /**
     * Builds the next state from the current one, but every caller here returns a fresh UiState,
     * so any earlier createEvent is dropped.
     */
    private fun applyUpdate(v: UiState.() -> UiState) {
        mutableState.value = state.value.v()
    }

    private fun getApi(): PostApi {
        return api.value
    }

    private fun createApi(): PostApi {
        return ApiClientProvider.apiClient()
            .create(PostApi::class.java)
    }

    fun sendReply(
        sendResult: SendResult,
        position: Int = -1,
    ) {
        launch {
            // Replacing the whole state clears the previous createEvent, so an earlier success is
            // not re-seen while this send runs.
            applyUpdate { UiState(state = LoadState.LOADING) }
            sendResult.sendInfo.let { sendInfo ->
                try {
                    val api = getApi()
                    // A missing replyId is sent as "0". Only PostImage entries contribute their
                    // picURL; other image types and null URLs are left out.
                    val result = api.createPostReply(
                        boardId = sendInfo.fromId,
                        postId = sendInfo.resourceId,
                        replyBody = PostReplyReqBody(
                            replyToCommentID = sendInfo.replyId ?: "0",
                            comment = requireNotNull(sendInfo.content),
                            images = sendResult.sendImages?.mapNotNull { (it as? PostImage)?.picURL },
                            audios = sendResult.audioPaths,
                        )
                    )
                    // A true result ends the send as ERROR, and return@let skips the success
                    // steps.
                    val handled = ErrorHandling.handleApiError(result.error)
                    if (handled) {
                        applyUpdate { UiState(state = LoadState.ERROR) }
                        return@let
                    }
                    val wrapper = result.data as PostReplyWrapper
                    // The reply's reply-target fields come from sendInfo.replyToIdInfo, so they
                    // become null when that is null.
                    val reply = wrapper.postReply.copy(
                        replyUsername = sendInfo.replyToIdInfo?.username,
                        replyUserId = sendInfo.replyToIdInfo?.id,
                        boardId = sendInfo.fromId,
                        postId = sendInfo.resourceId,
                    )
                    // The position is passed through unchanged, so it is -1 when the caller omits
                    // it.
                    val event =
                        CreateCommentEvent(sendInfo, position, reply)
                    applyUpdate { UiState(createEvent = event, state = LoadState.SUCCESS) }
                    EventBus.post(ReplySentEvent(sendInfo.fromId, sendInfo.resourceId))
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine stops without being shown as an
                    // error.
                    if (e is CancellationException) throw e
                    // Any other throwable, including the cast and requireNotNull above, is shown, logged
                    // and ends as ERROR.
                    ErrorHandling.showUnhandledError(e)
                    applyUpdate { UiState(state = LoadState.ERROR) }
                    Logger3.instance.logThrowable(TAG, e)
                }
            }
        }
    }
}
