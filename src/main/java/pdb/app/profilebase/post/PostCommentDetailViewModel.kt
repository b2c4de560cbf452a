/*
 * Loads one community post and its replies for a detail screen, and publishes the post, the award
 * banner and the selected post as state flows. loadPost is the entry point. Without a board id it
 * first looks up the post's board and then calls itself again. With one, it fills postState from
 * the shared post and then from the server, starts one EventBus listener for this post, and can
 * show an award. replyFlow loads reply pages using the shared cursor, noMore and sortOrder fields,
 * and updateSort or resetPage rewinds them.
 */
package pdb.app.profilebase.post

import androidx.fragment.app.FragmentActivity
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.ui.UiEvent as PageState
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostReply
import pdb.app.wording.R
import unnamed.ActivityHolder
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.AwardBannerState
import unnamed.AwardSentEvent
import unnamed.AwardHighlightAlert
import unnamed.AwardablePost
import unnamed.BoardApi
import unnamed.BoardState
import unnamed.ContentType
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger3
import unnamed.ResourceSaveStateEvent
import unnamed.ResultState2
import unnamed.LikeVoteOP
import unnamed.appContext
import unnamed.awardSummaryFlow
import unnamed.emptyStateOf
import unnamed.handleError
import unnamed.hasErrorCode
import unnamed.loadingStateOf
import unnamed.reportError
import unnamed.successStateOf
import unnamed.throwIfError
import unnamed.toLoadState

class PostCommentDetailViewModel : BasePostCommentViewModel() {

    /**
     * Set only by loadPost when a board id is known. While it is null or empty, replyFlow emits
     * NO_MORE without a request.
     */
    private var postId: String? = null

    var boardId: String? = null
        private set

    /**
     * Sent to the server as it is. Only "default" brings the pinned reply.
     */
    private var sortOrder: String = "default"

    /**
     * Null means the next replyFlow call loads the first page. After each page it is replaced by
     * the server's nextCursor.
     */
    private var cursor: String? = null

    /**
     * Once true, every replyFlow call emits NO_MORE until updateSort clears it.
     */
    private var noMore = false

    /**
     * The copy that the EventBus handler changes in place. While it is null, events are ignored.
     */
    private var post: AwardablePost? = null

    var board: BoardState? = null
        private set

    /**
     * Starts with a null result, so the first loadPost shows the loading state.
     */
    private val _postState: MutableStateFlow<ResultState2<AwardablePost>?> = MutableStateFlow(ResultState2(null))

    val postState: StateFlow<ResultState2<AwardablePost>?> = _postState

    /**
     * Holds the EventBus observer. Cancelling it before starting a new one keeps a single listener
     * across repeated loadPost calls.
     */
    private var commentJob: Job? = null

    private val mutableSelectedPost: MutableStateFlow<AwardablePost?> = MutableStateFlow(null)

    val selectedPost: StateFlow<AwardablePost?> = mutableSelectedPost

    private val summaryState: MutableStateFlow<AwardBannerState> = MutableStateFlow(AwardBannerState())

    val summary: StateFlow<AwardBannerState> = summaryState

    /**
     * Kept after the first fetch, so it is not fetched again, and used to drop the same reply from
     * server pages.
     */
    private var pinnedReply: PostReply? = null

    fun loadPost(boardId: String?, postId: String, awardId: String? = null) {
        // Runs before the board is known. When resolveBoard calls loadPost again, the summary is
        // requested a second time.
        loadAwardSummary(postId)
        if (boardId.isNullOrEmpty()) {
            resolveBoard(postId)
            return
        }
        this.postId = postId
        this.boardId = boardId
        launch {
            try {
                // Loading is shown only when no post is displayed, so a reload keeps the current
                // post on screen.
                if (_postState.value?.result == null) {
                    _postState.value = ResultState2.loadingStateOf()
                }

                // Show the post handed over by the previous screen while the fresh copy loads
                val sharedPost = sharedSource
                if (sharedPost?.postId() == postId && sharedPost is AwardablePost) {
                    _postState.value = ResultState2.successStateOf(sharedPost)
                    getReplyCountState().value = sharedPost.commentCount()
                    post = sharedPost
                    board = sharedPost.board()
                }

                val rawPost = getApi().getPost(boardId, postId)
                // An error keeps a shared post that is already shown. The state falls back to
                // empty only when nothing is displayed.
                if (rawPost.error.hasErrorCode()) {
                    if (_postState.value?.result == null) {
                        _postState.value = ResultState2.emptyStateOf()
                    }
                    return@launch
                }

                // The server copy replaces the shared one. A missing reply count becomes 0.
                getReplyCountState().value = rawPost.data?.post?.replyCount ?: 0
                post = rawPost.data?.post
                board = rawPost.data?.post?.board
                _postState.value = ResultState2(rawPost.data?.post, LoadState.SUCCESS)
            } catch (e: Throwable) {
                e.handleError()
                if (_postState.value?.result == null) {
                    _postState.value = ResultState2.emptyStateOf()
                }
                Logger3.instance.logThrowable(TAG, e)
            }
        }
        commentJob?.cancel()
        commentJob = launch {
            EventBus.observe { event ->
                val current = post ?: return@observe
                // Only votes with a negative position and this post's id count. Each handled event
                // republishes the same changed object.
                if (event is LikeVoteOP && event.position < 0 && event.id == postId) {
                    current.updateVote(event.voteType)
                    _postState.value = ResultState2.successStateOf(current)
                } else if (event is ResourceSaveStateEvent && event.sourceID == current.id() &&
                    event.source == ContentType.POST.text
                ) {
                    current.updateSavedByMe(event.isSaved)
                    _postState.value = ResultState2.successStateOf(current)
                } else if (event is AwardSentEvent && event.sourceId == current.id() &&
                    event.sourceType == ContentType.POST
                ) {
                    // Sending an award reloads the banner counts.
                    loadAwardSummary(event.sourceId)
                }
            }
        }

        // The award alert opens only if the top activity is a FragmentActivity; otherwise nothing
        // is shown.
        if (awardId != null) {
            launch {
                fetchAwardShow(awardId)
            }
        }
    }

    /**
     * Asks BoardApi which board holds the post. On an error or a not-found result the state
     * becomes empty, and not-found also shows a toast. Otherwise loadPost runs again with the
     * found board id.
     */
    private fun resolveBoard(postId: String) {
        launch {
            try {
                _postState.value = ResultState2.loadingStateOf()
                val response = ApiClientProvider.retrofit.create(BoardApi::class.java)
                    .getBoardOfPost(ContentType.POST.text, postId)
                if (response.error.hasErrorCode()) {
                    _postState.value = ResultState2.emptyStateOf()
                    return@launch
                }

                if (response.data?.found != true) {
                    AppToast.showToast(appContext().getString(R.string.common_resource_not_found))
                    _postState.value = ResultState2.emptyStateOf()
                    return@launch
                }

                // If the response says found but has no board, this throws, and the catch below
                // sets the empty state.
                val board = requireNotNull(response.data?.result?.board)
                loadPost(board.id, postId)
            } catch (e: Throwable) {
                _postState.value = ResultState2.emptyStateOf()
                Logger3.instance.logThrowable(TAG, e)
            }
        }
    }

    /**
     * Fetches the pinned reply on the IO dispatcher, running the response error through
     * throwIfError before the data is read. The copy drops replyTo, takes this post's ids and is
     * marked pinned, then is parsed and cached in pinnedReply.
     */
    private suspend fun fetchPinnedReplyInternal(postId: String): PostReply? {
        val result = withContext(Dispatchers.IO) {
            ApiClientProvider.retrofit.create(AwardApi::class.java)
                .getSourceAwardPin(ContentType.POST.text, postId, "default")
                .also { it.error.throwIfError(false) }
        }
        return result.data?.postReply
            ?.copy(replyTo = null, boardId = this.boardId, postId = postId, isPinned = true)
            ?.also {
                it.preParse()
                pinnedReply = it
            }
    }

    /**
     * Each call starts a new collector. Errors are reported and end that collection. toTopDiff is
     * kept only when positive and is truncated, so 2.7 becomes 2 and 0.0 becomes null.
     */
    fun loadAwardSummary(postId: String) {
        launch {
            ApiClientProvider.retrofit.create(AwardApi::class.java)
                .awardSummaryFlow(ContentType.POST.text, postId)
                .catch { it.reportError() }
                .collectLatest { userList ->
                    summaryState.value = AwardBannerState(
                        userList.userCount,
                        userList.total,
                        userList.users?.map { it.user } ?: emptyList(),
                        toTopDiff = userList.awardToTopDiff?.takeIf { it > 0.0 }?.toInt()
                    )
                }
        }
    }

    /**
     * Each collection loads at most one page and emits it once.
     */
    fun replyFlow(): Flow<PageState> = flow {
        if (noMore || boardId.isNullOrEmpty() || postId.isNullOrEmpty()) {
            emit(PageState(null, LoadState.NO_MORE))
            return@flow
        }

        // The pinned reply is only shown on the first page of the default order
        if (sortOrder == "default" && cursor == null && pinnedReply == null) {
            // A failure here does not stop the page. pinnedReply stays null and is tried again on
            // the next first page.
            runCatching { fetchPinnedReplyInternal(postId!!) }
        }

        // Captured before the cursor is overwritten below.
        val firstPage = cursor == null
        val result = getApi().getPostReplies(boardId!!, postId!!, sortOrder, cursor)
        withContext(Dispatchers.Default) {
            // Parsing runs off the main thread, and its failures are ignored.
            runCatching { result.data?.results?.forEach { it.preParse() } }
        }

        if (result.error.hasErrorCode()) {
            emit(PageState(null, LoadState.ERROR))
            return@flow
        }

        // After this, later calls stop at the first check without a request.
        if (result.data!!.cursor.isNoMore) {
            noMore = true
        }
        cursor = result.data!!.cursor.nextCursor
        val replies = result.data!!.results
            ?.filter { !it.isDeleted && it.id() != pinnedReply?.id }
            ?.onEach {
                it.boardId = boardId
                it.postId = postId
                it.replyTo = null
            }
            ?.toMutableList()
            ?: mutableListOf()

        if (sortOrder == "default" && firstPage) {
            // Only the default order shows the pinned reply, inserted at index 0 of the first page
            // while pinnedReply is set.
            pinnedReply?.let { replies.add(0, it) }
        }
        // The end state is NO_MORE when the server says no pages remain, otherwise SUCCESS.
        emit(PageState(replies, replies.toLoadState(if (noMore) LoadState.NO_MORE else LoadState.SUCCESS)))
    }.catch { e: Throwable ->
        Logger3.instance.logThrowable(TAG, e)
        // Any exception thrown while loading the page is logged and turned into an ERROR state
        // instead of ending the collector with a failure.
        emit(PageState(null, LoadState.ERROR))
    }

    /**
     * Loads the award on the IO dispatcher. A response without data shows nothing.
     */
    private suspend fun fetchAwardShow(awardId: String) {
        val award = withContext(Dispatchers.IO) {
            ApiClientProvider.retrofit.create(AwardApi::class.java)
                .getAward(awardId)
                .also { it.error.throwIfError(false) }
        }.data ?: return
        (ActivityHolder.topActivity() as? FragmentActivity)?.let { AwardHighlightAlert(it, award).show() }
    }

    fun selectPost(post: AwardablePost?) {
        // The value is published as given, null included.
        mutableSelectedPost.value = post
    }

    /**
     * Rewinds paging so the next replyFlow call loads the first page of the new order, and fetches
     * the pinned reply again if none is cached and the order is "default".
     */
    fun updateSort(sort: String) {
        sortOrder = sort
        noMore = false
        cursor = null
    }

    /** The replies start again from the first page, in the current order, on the next load. */
    fun resetPage() = updateSort(sortOrder)

    public override fun onCleared() {
        super.onCleared()
        // sharedSource sits in the companion, so clearing any instance removes the handed-over
        // post for all of them.
        sharedSource = null
    }

    companion object {
        /**
         * Read by loadPost, which shows it at once only if it is an AwardablePost with the
         * requested postId.
         */
        var sharedSource: CommunityPost? = null

        /** The placeholder post of a screen still loading: this model has none (its first state holds no post). */
        fun emptyPost(): AwardablePost? = null
    }
}
