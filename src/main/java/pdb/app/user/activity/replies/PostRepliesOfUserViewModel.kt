/*
 * Pages through one user's post replies using a server cursor. It keeps the loaded replies in
 * memory and publishes the full list and a reply total as state flows. Each loadReplies call
 * fetches the page after the stored cursor, appends it, and reports progress as UiEvent emissions.
 * reset empties the list and cursor, so the next load starts from the first page.
 */
package pdb.app.user.activity.replies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.profilebase.post.BasePostCommentViewModel
import pdb.app.repo.post.PostReplyOfUserData
import pdb.app.repo.post.UAPostReply
import unnamed.handleApiError
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2
import unnamed.resultLoadState

class PostRepliesOfUserViewModel : BasePostCommentViewModel() {

    private val replies = ArrayList<UAPostReply>()

    private var cursor: String? = null
    /**
     * Once set, loadReplies emits NO_MORE without calling the API until reset clears it.
     */
    private var noMore: Boolean = false

    private val mutableState: MutableStateFlow<ResultState2<List<UAPostReply>>> = MutableStateFlow(ResultState2())
    val state: StateFlow<ResultState2<List<UAPostReply>>> = mutableState

    private val mutableTotal: MutableStateFlow<Int> = MutableStateFlow(0)
    val total: StateFlow<Int> = mutableTotal

    fun loadReplies(userId: String): Flow<UiEvent> = flow {
        if (noMore) {
            emit(UiEvent(loadState = LoadState.NO_MORE))
            return@flow
        }
        emit(UiEvent(loadState = LoadState.LOADING))

        val result = getApi().postRepliesOfUser(userId = userId, nextCursor = cursor)

        if (result.error.handleApiError(showToast = false)) {
            emit(UiEvent(loadState = LoadState.ERROR))
            return@flow
        }

        val data = result.data as PostReplyOfUserData
        noMore = data.isNoMore()
        cursor = data.cursor.nextCursor

        val list = data.postComments.orEmpty()
        replies.addAll(list)

        // Publishes a snapshot copy, so the emitted list doesn't change as later pages are
        // appended.
        mutableState.value = ResultState2(replies.toList())
        // A page reporting a total of zero leaves the last positive count in place.
        if (data.total > 0) {
            mutableTotal.value = data.total
        }

        // The event carries only this page's items, while state holds every reply loaded so far.
        emit(UiEvent(list, resultLoadState(result, replies)))
    }.catch { t->
        Logger.logError(TAG, t)
        emit(UiEvent(loadState = LoadState.ERROR))
    }

    fun reset() {
        replies.clear()
        cursor = null
        noMore = false
    }

}
