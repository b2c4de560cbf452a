/*
 * Drives like, dislike and comment actions for community posts and their replies, and builds and
 * handles the overflow menu shown on each item. Vote calls first post a LikeVoteOP on the EventBus
 * so lists change at once, then call PostApi, and post a reversing event when a like fails.
 * Comment create, edit and delete results travel three ways: through sendResultState, through
 * setState on a SharePostCommentViewModel that must be attached with setShareModel before
 * updateReply, and through EventBus posts. Menu clicks go from moreAction to the popup, then to
 * onMoreActionSelected, which dispatches on the clicked view id to sheets, routes, dialogs or pin
 * requests.
 */
package pdb.app.profilebase.post

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import unnamed.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.R
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter
import app.base.ui.popup.MenuPopup
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.track.Track
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.network.UserConfigs
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.common.VoteType
import pdb.app.repo.user.UserItem
import pdb.app.wording.R.string
import pdb.app.repo.community.CommunityPost as Feed
import pdb.app.repo.post.PostImage
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.Sizes
import pdb.app.repo.post.PostReplyWrapper
import unnamed.AuthState
import unnamed.ApiClientProvider
import unnamed.BoardState
import unnamed.CommentItem
import unnamed.RichTextFormatter
import unnamed.CommonDialog
import unnamed.ContentType
import unnamed.CreateCommentEvent
import unnamed.DisplayUtils
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.Logger3
import unnamed.PostApi
import unnamed.SendResult
import unnamed.ShareLinks
import unnamed.ReplyState as ShareState
import unnamed.ActivityHolder
import unnamed.UserRepo
import unnamed.getColorCompat
import unnamed.mapTo
import unnamed.NotificationAlert
import unnamed.UpdatePostBusEvent as TitleContentUpdate
import unnamed.PostEvent
import unnamed.BlockUserAlert

/**
 * Base view model for post and comment screens; subclasses inherit the vote, comment, menu and
 * follow logic, and all coroutines run through launch on this model.
 */
abstract class BasePostCommentViewModel : UserViewModel() {
    /**
     * PostApi client built on first use from the shared Retrofit instance, and shared by every
     * request here except pin and unpin, which go through AuthState.request.
     */
    private val apiService: PostApi by lazy {
        ApiClientProvider.retrofit().create(PostApi::class.java)
    }
    private val repositoryLazy: UserRepo by lazy { UserRepo() }
    /**
     * Holds the latest create-comment result for screens to collect; null until createComment
     * first finishes, and each later result replaces the previous one.
     */
    private val sendResultState = MutableStateFlow<CreateCommentEvent?>(null)
    private val sendResultFlow: StateFlow<CreateCommentEvent?> = sendResultState
    /**
     * Last vote coroutine; likeOP and undoLikeOP both cancel it first, so quick repeated taps
     * leave only the newest vote request running.
     */
    private var voteJob: Job? = null
    /**
     * Running reply count shown by the screen; it starts at zero and only changes through
     * increaseReplyCount or a caller writing the flow returned by getReplyCountState.
     */
    private val replyCountState = MutableStateFlow<Int>(value = 0)
    private val replyCountFlow: StateFlow<Int> = replyCountState

    /**
     * Adds count to the current value, so a value of 3 becomes 4 with the default, and a negative
     * count lowers it.
     */
    fun increaseReplyCount(count: Int = 1) {
        this.replyCountState.value = this.replyCountState.value + count
    }
    
    /**
     * Likes or dislikes a post, or a reply when replyId is given. The UI is updated first through
     * the event bus; the server call follows, and only a failed like is rolled back.
     */
    fun likeOP(boardId: String, postId: String, replyId: String?, opPosition: Int, voteType: VoteType = VoteType.likeType, scene: String? = null) {
        voteJob?.cancel()
        voteJob = this.launch {
            // Only like and dislike are accepted; the check runs before the try, so any other vote
            // type ends the coroutine without reaching the catch below.
            require(voteType == VoteType.likeType || voteType == VoteType.dislikeType)
            try {
                // Optimistic event sent before the request; with a null replyId the event targets
                // the post id, and sourceId always carries the post.
                EventBus.post(
                    LikeVoteOP(
                        id = replyId ?: postId,
                        voteType = voteType,
                        position = opPosition,
                        sourceId = postId,
                        scene = scene,
                        source = ContentType.POST
                    )
                )
                // A reply vote needs both ids. A null or empty replyId falls back to a vote on the
                // post itself.
                val result = if (!replyId.isNullOrEmpty()) {
                    apiService.voteReply(boardId, postId, replyId, voteType)
                } else {
                    apiService.votePost(boardId, postId, voteType)
                }
                // When a like comes back with an error that handleApiError reports as handled, an
                // unlike event undoes the optimistic update. A dislike error is left as shown.
                if (voteType == VoteType.likeType && ErrorHandling.handleApiError(result.error)) {
                    EventBus.post(
                        LikeVoteOP(
                            id = replyId ?: postId,
                            voteType = VoteType.unlikeType,
                            position = opPosition,
                            sourceId = postId,
                            scene = scene,
                            source = ContentType.POST
                        )
                    )
                } else if (voteType == VoteType.likeType) {
                    // After a successful like, the user is prompted to turn on notifications.
                    NotificationAlert.show(string.open_notification_by_like_alert_hint)
                }
            } catch (th: Throwable) {
                // Cancellation from a newer vote tap is rethrown, so a superseded request neither
                // rolls back the UI nor shows an error.
                if (th is CancellationException) throw th
                Logger3.instance.logThrowable(TAG, th)
                // Only likes are rolled back and reported on an exception; a failed dislike is
                // just logged.
                if (voteType == VoteType.likeType) {
                    EventBus.post(
                        LikeVoteOP(
                            id = replyId ?: postId,
                            voteType = VoteType.unlikeType,
                            position = opPosition,
                            sourceId = postId,
                            scene = scene,
                            source = ContentType.POST
                        )
                    )
                    ErrorHandling.showError(th)
                }
            }
        }
    }

    /**
     * Removes the user's vote on a post or reply. The UI first shows an unlike event, and
     * currentVoteType is the state to restore if the request fails.
     */
    fun undoLikeOP(boardId: String, postId: String, replyId: String?, opPosition: Int, currentVoteType: VoteType, scene: String? = null) {
        voteJob?.cancel()
        voteJob = this.launch {
            try {
                // Optimistic unlike is sent before the delete request, the same way likeOP does.
                EventBus.post(
                    LikeVoteOP(
                        id = replyId ?: postId,
                        voteType = VoteType.unlikeType,
                        position = opPosition,
                        sourceId = postId,
                        scene = scene,
                        source = ContentType.POST
                    )
                )
                // Picks the reply endpoint only for a non-empty replyId, otherwise the post
                // endpoint; both send unlikeType.
                val result = if (!replyId.isNullOrEmpty()) {
                    apiService.deleteReplyVote(boardId, postId, replyId, VoteType.unlikeType)
                } else {
                    apiService.deletePostVote(boardId, postId, VoteType.unlikeType)
                }
                // Restoring the earlier state happens only when that state was a like; undoing a
                // dislike that fails leaves the UI showing no vote.
                if (currentVoteType == VoteType.likeType && ErrorHandling.handleApiError(result.error)) {
                    EventBus.post(
                        LikeVoteOP(
                            id = replyId ?: postId,
                            voteType = currentVoteType,
                            position = opPosition,
                            sourceId = postId,
                            scene = scene,
                            source = ContentType.POST
                        )
                    )
                }
            } catch (th: Throwable) {
                // Same cancellation rule as likeOP: a newer vote request cancels this one
                // silently.
                if (th is CancellationException) throw th
                Logger3.instance.logThrowable(TAG, th)
                if (currentVoteType == VoteType.likeType) {
                    EventBus.post(
                        LikeVoteOP(
                            id = replyId ?: postId,
                            voteType = currentVoteType,
                            position = opPosition,
                            sourceId = postId,
                            scene = scene,
                            source = ContentType.POST
                        )
                    )
                    ErrorHandling.showError(th)
                }
            }
        }
    }

    /**
     * Receiver for reply-edit states; updateReply needs it set, and the edit menu action forwards
     * replies to it when present.
     */
    private var shareModel: SharePostCommentViewModel? = null
    fun setShareModel(shareViewModel: SharePostCommentViewModel?) {
        this.shareModel = shareViewModel
    }

    fun getApi(): PostApi {
        return this.apiService
    }

    /**
     * Sends an edited reply to the server and reports LoadState ERROR or SUCCESS for the given
     * comment and position to the share model.
     */
    fun updateReply(comment: CommentItem, sendResult: SendResult, pos: Int) {
        // Checked before launching, so a missing share model throws to the caller right away
        // instead of inside the coroutine.
        val requireNotNull = this.shareModel as SharePostCommentViewModel?
            ?: throw IllegalArgumentException("Required value was null.".toString())
        this.launch {
            try {
                // The comment must be a CommunityPost. A wrong type, a missing content, board id
                // or post id all throw inside the try, so they end in the catch with a toast and
                // an ERROR state.
                val post = comment as Feed
                val sendInfo = sendResult.sendInfo
                val content = sendInfo.content
                    ?: throw IllegalArgumentException("Required value was null.".toString())
                val boardId = post.boardId()
                    ?: throw IllegalArgumentException("Required value was null.".toString())
                val postId = post.postId()
                    ?: throw IllegalArgumentException("Required value was null.".toString())
                // The reply's own id is both the path id and replyToCommentID in the body.
                val result = this@BasePostCommentViewModel.apiService.updatePostReply(
                    boardId, postId, post.id()!!, PostReplyReqBody(
                        comment = content,
                        replyToCommentID = post.id(),
                        images = sendResult.sendImages?.mapNotNull { (it as? PostImage)?.picURL }
                            ?.let {
                                // Only PostImage entries add a picture URL; other image types are
                                // dropped, and a null image list stays null.
                                ArrayList(it)
                            },
                        audios = sendResult.audioPaths ?: emptyList(),
                    )
                )
                // A handled API error marks the edit as failed and stops before the local copy is
                // changed.
                if (ErrorHandling.handleApiError(result.error)) {
                    requireNotNull.setState(
                        ShareState(
                            comment = comment,
                            position = pos,
                            loadState = LoadState.ERROR
                        )
                    )
                    return@launch
                }
                // The server reply gets the known board and post ids copied in before it is used
                // for the local update.
                val postReply = result.data!!.postReply.copy(
                    boardId = boardId,
                    postId = postId
                )
                (comment as Feed).updateTitleContent(
                    TitleContentUpdate(
                        id = postReply.id,
                        title = null,
                        content = content,
                        images = postReply.postImages()?.map {
                            // Server images become PostImage with width and height truncated to
                            // Int and an empty second field, so the item can redraw without a
                            // reload.
                            PostImage(it.height.toInt(), "", it.imageUrl, Sizes(null, null), it.type, it.width.toInt(), false)
                        },
                        audios = postReply.audios,
                        functions = postReply.functionList()
                    )
                )
                // Success goes to the share model for the editing screen and also onto the
                // EventBus, so other lists holding the same comment can refresh.
                requireNotNull.setState(
                    ShareState(
                        comment = comment,
                        position = pos,
                        loadState = LoadState.SUCCESS
                    )
                )
                EventBus.post(
                    ShareState(
                        comment = comment,
                        position = pos,
                        loadState = LoadState.SUCCESS
                    )
                )
            } catch (th: Throwable) {
                // Any failure, including the required-value checks above, shows the default error
                // toast and marks this position as ERROR.
                ToastPresenter.showDefaultError(AppToast)
                requireNotNull.setState(
                    ShareState(
                        comment = comment,
                        position = pos,
                        loadState = LoadState.ERROR
                    )
                )
                Logger3.instance.logThrowable(TAG, th)
            }
        }
    }

    /**
     * One saved draft text, tied to the id in currentId.
     */
    private var pendingValue: String? = null
    private var currentId = ""
    /**
     * Replaces any earlier draft; only one id's draft is kept at a time.
     */
    fun setPending(id: String, str: String?) {
        this.pendingValue = str
        this.currentId = id
    }

    /**
     * Returns the draft only when id matches currentId. Any other id clears the draft for good:
     * after setPending("a", "hi"), takePendingValue("b") returns null and so does a later
     * takePendingValue("a"). A matching read does not clear it.
     */
    fun takePendingValue(id: String): String? {
        if (id != this.currentId) {
            this.pendingValue = null
        }
        return this.pendingValue
    }

    /**
     * Posts a new reply and publishes the outcome on sendResultState; iComment is null on failure
     * and holds the created reply on success. pos defaults to -1 when the caller has no list
     * position.
     */
    fun createComment(sendResult: SendResult, pos: Int = -1) {
        this.launch {
            val sendInfo = sendResult.sendInfo
            try {
                val fromId = sendInfo.fromId
                val resourceId = sendInfo.resourceId
                // With no reply target, "0" is sent as replyToCommentID, which marks a reply to
                // the post itself rather than to another comment.
                val replyToId = sendInfo.replyId ?: "0"
                val content = sendInfo.content
                    ?: throw IllegalArgumentException("Required value was null.".toString())
                // Keeps only PostImage URLs, the same filter updateReply uses.
                val imgs = sendResult.sendImages?.mapNotNull { sendImage ->
                    (sendImage as? PostImage)?.picURL
                }
                val result = this@BasePostCommentViewModel.apiService.createPostReply(
                    fromId, resourceId, PostReplyReqBody(
                        replyToCommentID = replyToId,
                        images = imgs?.let { ArrayList(it) },
                        comment = content,
                        audios = sendResult.audioPaths,
                    )
                )
                // A handled API error still publishes an event, with a null comment, so collectors
                // can leave their sending state.
                if (ErrorHandling.handleApiError(result.error)) {
                    this@BasePostCommentViewModel.sendResultState.value =
                        CreateCommentEvent(sendInfo = sendInfo, position = pos, iComment = null)
                    return@launch
                }
                // The created reply is given the board and post ids taken from sendInfo, plus the
                // replied-to user's id and name, since the list shows these.
                this@BasePostCommentViewModel.sendResultState.value = CreateCommentEvent(
                    sendInfo = sendInfo,
                    position = pos,
                    iComment = (result.data as PostReplyWrapper).postReply.copy(
                        boardId = fromId,
                        postId = resourceId,
                        replyUserId = sendInfo.replyToIdInfo?.id,
                        replyUsername = sendInfo.replyToIdInfo?.username
                    )
                )
                // After a successful post the draft is cleared with an empty id, so a later
                // takePendingValue with any real id returns null.
                this@BasePostCommentViewModel.setPending("", "")
            } catch (th: Throwable) {
                // An exception shows an error and still publishes a null-comment event, the same
                // signal as an API error.
                ErrorHandling.showError(th)
                this@BasePostCommentViewModel.sendResultState.value =
                    CreateCommentEvent(sendInfo = sendInfo, position = pos, iComment = null)
                Logger3.instance.logThrowable(TAG, th)
            }
        }
    }

    /**
     * Toggles following through the user repository. The notification prompt appears only when the
     * returned state is "following", so unfollowing never shows it.
     */
    fun dealUserFollowState(myUid: String, item: UserItem, position: Int = -1) {
        this.launch {
            val followState = requireRepository().toggleFollow(myUid, item, position)
            if (followState == "following") {
                NotificationAlert.show(string.open_notification_by_follow_alert_hint)
            }
        }
    }

    fun getSendResultFlow(): StateFlow<CreateCommentEvent?> {
        return this.sendResultFlow
    }

    /**
     * Returns the writable flow itself, so callers can set the count directly and skip
     * increaseReplyCount.
     */
    fun getReplyCountState(): MutableStateFlow<Int> {
        return this.replyCountState
    }

    fun getReplyCountFlow(): StateFlow<Int> {
        return this.replyCountFlow
    }

    /**
     * Deletes a reply or a whole post based on isReply, and on success posts a PostEvent so
     * screens can drop the item. A handled API error ends quietly; exceptions are logged and
     * shown.
     */
    fun deleteComment(post: CommentItem, position: Int?) {
        this.launch {
            try {
                val feed = post as Feed
                if (post.isReply()) {
                    val it = this@BasePostCommentViewModel.apiService.deletePostReply(
                        feed.boardId(),
                        feed.postId(),
                        feed.id()!!
                    )
                    if (ErrorHandling.handleApiError(it.error)) {
                        return@launch
                    }
                    // For a reply the event carries board, post, reply id and referFeedId; a null
                    // position becomes -1.
                    EventBus.post(
                        PostEvent(
                            bid = feed.boardId(),
                            pid = feed.postId(),
                            overlayId = feed.referFeedId(),
                            rid = feed.id()!!,
                            pos = position ?: -1
                        )
                    )
                } else {
                    // A post is deleted by its own id. The event below sends that id as pid and
                    // has no reply id.
                    val it = this@BasePostCommentViewModel.apiService.deletePost(
                        feed.boardId(),
                        feed.id()!!
                    )
                    if (ErrorHandling.handleApiError(it.error)) {
                        return@launch
                    }
                    EventBus.post(
                        PostEvent(
                            bid = feed.boardId(),
                            pid = feed.id()!!,
                            pos = position ?: -1
                        )
                    )
                }
            } catch (th: Throwable) {
                Logger3.instance.logThrowable(TAG, th)
                ErrorHandling.showError(th)
            }
        }
    }

    /**
     * Builds the overflow menu entries for a comment. The OP flag is true when opUID, or the
     * comment's own opUid if opUID is null, equals the signed-in user's id; the AI flag comes from
     * the current user info.
     */
    fun moreActionMenus(
        comment: CommentItem,
        context: Context,
        ignoreShare: Boolean = false,
        ignoreBlock: Boolean = true,
        isPin: Boolean? = null,
        opUID: String? = null,
        enableAward: Boolean = false
    ): ArrayList<*> {
        return RichTextFormatter.buildMenuItems(
            comment,
            context,
            userContext.uid(),
            false,
            ignoreShare,
            false,
            ignoreBlock,
            isPin,
            (opUID ?: comment.opUid()) == UserContext.myUid,
            UserContext.appState.userInfo.value?.enableAIReply == true,
            enableAward
        )
    }

    /**
     * Runs the menu action whose view id was clicked. Ids that match no branch do nothing, and
     * several branches require comment to be a CommunityPost.
     */
    fun onMoreActionSelected(
        actionId: Int,
        context: Context,
        fragmentManager: FragmentManager,
        comment: CommentItem,
        position: Int?,
        board: BoardState?,
        aiFriendAPIModel: AIFriendAPIModel?
    ) {
        when {
            // Report opens the rule picker with POST_REPLY or POST as the source, then logs the
            // report with the board name, or an empty string if there is none.
            actionId == R.id.common_report -> {
                ReportRulesPickerSheet.show(
                    fm = fragmentManager,
                    source = if (comment.isReply()) ContentType.POST_REPLY else ContentType.POST,
                    sourceId = comment.id()!!
                )
                val postItem = comment as Feed
                Track.trackCommunityReport(postItem.boardId(), postItem.boardName() ?: "")
            }
            // Share uses the in-app share sheet when the current activity is a FragmentActivity,
            // and otherwise shares the same post link through context.
            actionId == R.id.common_share -> {
                val postItem2 = comment as Feed
                val activityHolder = ActivityHolder.currentActivity() as? FragmentActivity?
                if (activityHolder != null) {
                    ShareToSheet.show(
                        activityHolder.supportFragmentManager,
                        "",
                        ShareLinks.INSTANCE.sharePost(postItem2.postId(), postItem2.boardId()),
                        "Post"
                    )
                } else {
                    ShareLinks.INSTANCE.shareUrl(
                        context,
                        ShareLinks.INSTANCE.sharePost(postItem2.postId(), postItem2.boardId()),
                        null,
                        "Post"
                    )
                }
                Track.trackCommunityShare(postItem2.boardId(), postItem2.boardName() ?: "")
            }
            // Editing is blocked on a banned board. A reply is handed to the share model with its
            // position and no load state. A post opens the update-post screen.
            actionId == R.id.common_edit -> {
                if (board != null && board.isBanned()) {
                    ToastPresenter.showWarningText(AppToast, context.getString(string.board_can_not_reply_of_banned))
                } else if (comment.isReply()) {
                    this.shareModel?.setState(
                        ShareState(
                            comment = comment,
                            position = position ?: -1
                        )
                    )
                } else {
                    val postItem3 = comment as Feed
                    // Board details from board are preferred, then the post's own values;
                    // canPostImage is false when no board is known. Images, audios and functions
                    // are copied into ArrayLists of Parcelable to fit the route arguments.
                    Router.toUpdatePost(
                        idInfo = BasicCoverNameInfo(
                            id = postItem3.boardId(),
                            username = board?.name() ?: (postItem3.boardName() ?: ""),
                            coverUrl = board?.coverUrl() ?: postItem3.boardCoverUrl()
                        ),
                        id = postItem3.id()!!,
                        title = postItem3.title(),
                        content = postItem3.content(),
                        images = postItem3.postImages()?.filterIsInstance<Parcelable>()?.let { ArrayList(it) },
                        audios = postItem3.audios()?.filterIsInstance<Parcelable>()?.let { ArrayList(it) },
                        canPostImage = board?.canPostImage ?: false,
                        functionList = comment.functionList()?.let { ArrayList<Parcelable>(it) }
                    )
                }
            }
            // Delete asks for confirmation first; deleteComment runs only when the clicked dialog
            // button has the delete id, so cancel closes the dialog without doing anything.
            actionId == R.id.common_delete -> {
                CommonDialog(
                    context = context,
                    title = context.getString(string.alert_prceed_deleted),
                    content = context.getString(string.alert_proceed_delete_content),
                    buttonListener = { view ->
                        if (view.id == R.id.common_delete) {
                            deleteComment(comment, position)
                        }
                    }
                ).setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            id = R.id.common_cancel,
                            text = context.getString(string.common_cancel)
                        ),
                        CommonDialog.DialogButton(
                            id = R.id.common_delete,
                            text = context.getString(string.common_delete),
                            textColor = context.getColorCompat(R.color.sematic_error)
                        )
                    )
                ).show()
            }
            // Save opens the collection folder picker for the signed-in user, keyed by the post id
            // with the POST type text, and then logs the save.
            actionId == R.id.common_save -> {
                val postItem4 = comment as Feed
                PickCollectionFolderSheet.show(
                    fm = fragmentManager,
                    args = PickCollectionArgs(
                        userId = userContext.uid(),
                        source = ContentType.POST.text,
                        sourceID = postItem4.postId()
                    )
                )
                Track.trackCommunitySave(postItem4.boardId(), postItem4.boardName() ?: "")
            }
            actionId == R.id.common_block -> {
                BlockUserAlert.showBlockUserAlert(context, comment, this, requireRepository())
            }
            // Pin and unpin are suspend requests, so they run in a coroutine on this model.
            actionId == R.id.common_unpin -> {
                this.launch {
                    unpinRequest(comment, board)
                }
            }
            actionId == R.id.common_pin -> {
                this.launch {
                    pinRequest(comment, board)
                }
            }
            // Opens the AI replies help page from the URL set in the user config, or the fixed
            // address when none is set.
            actionId == R.id.aiRepliesWhatIsIt -> {
                val urlConfig = (UserContext.appState.userConfig.value as UserConfigs).urlConfig
                val url = urlConfig?.CommunityAIWikiLink
                    ?: "https://wiki.example/books/dictionary-faq/page/ai-friends"
                Router.tryRoute(url = url)
            }
            // Goes to the profile of the AI friend's creator; authors that are not AIFriendBean,
            // or that have no creator, are ignored.
            actionId == R.id.aiRepliesVisitAI -> {
                val author = comment.author()
                val aIFriendBean = author as? AIFriendBean?
                if (aIFriendBean != null) {
                    val user = aIFriendBean.creator
                    if (user != null) {
                        Router.toUser(user.id)
                    }
                }
            }
            // Disbanding turns off follow for the AI friend, and the result passed to onFinish
            // becomes the user's enableAIReply flag.
            actionId == R.id.aiRepliesDisband -> {
                aiFriendAPIModel?.setFollowState(UserContext.myUid, false, onFinish = { result2 ->
                    setAIReplyEnabled(aiEnable = result2)
                })
            }
            // The award sheet gets the comment id plus a content type and a scene string chosen by
            // whether the comment is a reply.
            actionId == R.id.common_award -> {
                AwardsConsumeSheet.show(fragmentManager, if (comment.isReply()) ContentType.POST_REPLY else ContentType.POST,
                    comment.id()!!, scene = if (comment.isReply()) "post_reply" else "post_op")
            }
        }
    }

    /**
     * Updates only the enableAIReply field of the stored user info; later menus read it for the AI
     * flag.
     */
    private fun setAIReplyEnabled(aiEnable: Boolean) {
        userContext.updateUserInfo {
            it.copy(enableAIReply = aiEnable)
        }
    }

    /**
     * Shows the overflow popup for a comment. The anchor is the View kept in moreView.tag if there
     * is one, else moreView, and a tap on a menu item is forwarded to onMoreActionSelected with
     * the same board, position and AI model.
     */
    fun moreAction(fragmentManager: FragmentManager, comment: CommentItem, moreView: View, position: Int? = null, ignoreShare: Boolean = false, board: BoardState? = null, ignoreBlock: Boolean = true, isPin: Boolean? = null, opUID: String? = null, aiFriendAPIModel: AIFriendAPIModel? = null, enableAward: Boolean = false) {
        // A tagged anchor lets a small button place the menu against a larger view.
        val v = (moreView.tag as? View) ?: moreView
        val ctx = v.context
        val popup = MenuPopup(ctx)
        val item1 = userContext.uid()
        val item2 = opUID ?: comment.opUid()
        val item3 = UserContext.myUid == item2
        val AI = UserContext.appState.userInfo.value?.enableAIReply == true
        // buildMenuItems returns an untyped list; the cast assumes its items are MenuPopup.Menu,
        // as the popup needs.
        @Suppress("UNCHECKED_CAST")
        val menus = RichTextFormatter.buildMenuItems(
            comment, ctx, item1, false, ignoreShare, false, ignoreBlock, isPin, item3, AI, enableAward
        ) as List<MenuPopup.Menu>
        val popup2 = popup.showMenus(menus) { v ->
            onMoreActionClick(ctx, fragmentManager, comment, position, board, aiFriendAPIModel, v)
        }
        // With a tagged anchor the popup moves 16dp left and up by the anchor's height, less 36dp.
        // For example, a 120px tall anchor at density 2 gives 72px for 36dp, so the y offset is
        // -48px.
        if (v != moreView) {
            popup2.showAt(v, DisplayUtils.dpToPxRounded(-16), -v.measuredHeight + DisplayUtils.dpToPxRounded(36))
        } else {
            popup2.showAt(v)
        }
    }

    /**
     * Passes the clicked menu view's id on as the action id.
     */
    private fun onMoreActionClick(
        context: Context,
        fragmentManager: FragmentManager,
        comment: CommentItem,
        position: Int?,
        board: BoardState?,
        aiFriendAPIModel: AIFriendAPIModel?,
        menuItem: View
    ) {
        onMoreActionSelected(menuItem.id, context, fragmentManager, comment, position, board, aiFriendAPIModel)
    }

    private fun requireRepository(): UserRepo {
        return this.repositoryLazy
    }

    /**
     * Unpins the post on the board from boardState, or the post's own board when none is given. A
     * handled error throws before the success toast, so the local pin flag stays set.
     */
    private suspend fun unpinRequest(result: CommentItem, boardState: BoardState?) {
        val postItem = result as Feed
        val r = AuthState.request(PostApi::class.java) {
            // Falls back to the post's own boardId when no board is given.
            val boardId = boardState?.id ?: postItem.boardId()
            it.unpinPost(boardId, postItem.postId())
        }
        // Throws when the error was handled, so the toast and flag change below happen only on
        // success.
        ErrorHandling.throwIfHandled(r.error)
        ToastPresenter.showSuccessRes(AppToast, string.common_succes)
        result.setIsPin(false)
    }

    /**
     * Pins the post the same way unpinRequest unpins it. The local flag is set only after the
     * error check passes, then the success toast shows.
     */
    private suspend fun pinRequest(result: CommentItem, boardState: BoardState?) {
        val postItem = result as Feed
        val r = AuthState.request(PostApi::class.java) {
            val boardId = boardState?.id ?: postItem.boardId()
            it.pinPost(boardId, postItem.postId())
        }
        ErrorHandling.throwIfHandled(r.error)
        result.setIsPin(true)
        ToastPresenter.showSuccessRes(AppToast, string.common_succes)
    }
}
