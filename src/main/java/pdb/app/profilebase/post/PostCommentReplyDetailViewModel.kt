/*
 * Loads one root reply of a post and pages through the replies beneath it. The loaded detail is
 * exposed as a state flow, and each page of replies comes as a cold flow of UI events.
 * loadReplyDetail must run first, because it stores the board, post and root ids that loadReplies
 * later reads with non-null assertions. The cursor and end flag persist across calls to
 * loadReplies.
 */
package pdb.app.profilebase.post

import androidx.fragment.app.FragmentActivity
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.ArrayList
import pdb.app.base.ui.UiEvent
import pdb.app.repo.board.Board
import pdb.app.repo.post.PostReply
import pdb.app.repo.post.PostReplyDetail
import unnamed.ActivityHolder
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.AwardHighlightAlert
import unnamed.BoardState
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2
import unnamed.SortLabels
import unnamed.handleApiError
import unnamed.showError
import unnamed.throwIfHandled

class PostCommentReplyDetailViewModel : BasePostCommentViewModel() {
    private var boardId: String? = null
    private var postId: String? = null
    private var rootId: String? = null
    private var sort: String = SortLabels.sortFlagToName(5)
    /**
     * Null before the first page; once noMore turns true, later loadReplies calls emit NO_MORE
     * without a request.
     */
    private var nextCursor: String? = null
    private var noMore: Boolean = false

    val board: BoardState?
        get() = _board

    private var _board: Board? = null

    private var replyDetail: PostReplyDetail? = null

    private val mutableState = MutableStateFlow(ResultState2<PostReplyDetail?>(null))
    val state: StateFlow<ResultState2<PostReplyDetail?>> = mutableState

    fun loadReplies() = flow {
        if (noMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        // If loadReplyDetail never ran, these assertions throw, and the catch below turns that
        // into an ERROR event.
        val ret = getApi().getPostRepliesOfReply(boardId!!, postId!!, rootId!!, sort, nextCursor)
        if (ret.error.handleApiError()) {
            emit(UiEvent(null, LoadState.ERROR))
            return@flow
        }
        withContext(Dispatchers.Default) {
            // Pre-parsing runs off the main thread, and runCatching discards parse failures so one
            // bad reply cannot fail the page.
            runCatching {
                ret.data!!.results?.forEach {
                    it.preParse()
                }
            }
        }
        // The cursor advances before filtering, so a page whose replies are all deleted still
        // moves paging on and emits an empty list.
        nextCursor = ret.data!!.cursor.nextCursor
        noMore = ret.data!!.cursor.isNoMore
        // Deleted replies are not shown
        val wrapped = ret.data!!.results?.filterTo(ArrayList()) {
            !it.isDeleted()
        }
        // Each shown reply is tagged with the board, post, root id and the page's op, since the
        // response items are used alongside this context.
        wrapped?.forEach { r ->
            r.boardId = boardId
            r.postId = postId
            r.parentId = rootId!!
            r.op = ret.data!!.op
        }
        emit(UiEvent(wrapped))
    }.catch {
        emit(UiEvent(null, LoadState.ERROR))
    }

    fun loadReplyDetail(boardId: String, postId: String, rootId: String, awardId: String?) {
        this.boardId = boardId
        this.postId = postId
        this.rootId = rootId
        launch {
            try {
                val ret = getApi().getPostReplyDetail(boardId, postId, rootId)
                // On a handled API error, the state is left unchanged and no ERROR is set.
                if (ret.error.handleApiError()) {
                    return@launch
                }
                withContext(Dispatchers.Default) {
                    ret.data!!.replyDetail.preParse()
                }
                replyDetail = ret.data!!.replyDetail
                _board = ret.data!!.replyDetail.post.board
                getReplyCountState().value = ret.data!!.replyDetail.commentCount()
                mutableState.value = ResultState2(ret.data!!.replyDetail, LoadState.SUCCESS)
            } catch (t: Throwable) {
                t.showError()
                mutableState.value = ResultState2(null, LoadState.ERROR)
                Logger.logError(TAG, t)
            }
        }
        // The award lookup runs in its own coroutine, concurrently with the detail load.
        awardId?.let {
            launch {
                val ret = withContext(Dispatchers.IO) {
                    ApiClientProvider
                        .getRetrofit()
                        .create(AwardApi::class.java)
                        .getAward(it)
                        .apply {
                            error.throwIfHandled(false)
                        }
                }
                // The dialog appears only when the top activity is a FragmentActivity and award
                // data is present; otherwise the coroutine ends silently.
                AwardHighlightAlert(ActivityHolder.topActivity() as? FragmentActivity ?: return@launch, ret.data ?: return@launch).show()
            }
        }
    }
}
