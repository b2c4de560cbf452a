/*
 * Backs comment and reply screens: it votes, creates, edits, deletes and pins comments, toggles
 * follows, and routes the actions chosen in a comment's overflow menu. Results reach the UI in two
 * ways. The StateFlows pendingCommentFlow, replyCountFlow and actionStateFlow carry local state,
 * and EventBus posts (LikeVoteOP, DeleteAnalysisBusEvent, CommentActionEvent) reach other
 * listeners. likeOP and updateVote share one voteJob, so starting either cancels the vote still in
 * flight. A reply target is recorded with setPendingIds and read back with consumePendingReplyId,
 * and a successful createComment resets it.
 */
package pdb.app.profilebase.comment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import unnamed.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import app.base.ui.popup.MenuPopup
import pdb.app.common.UserViewModel
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.track.Track
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.analysis.VoteResponse
import pdb.app.repo.common.VoteType
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.ActivityHolder
import unnamed.AnalysisRepository
import unnamed.AwardablePost
import unnamed.BlockUserAlert
import unnamed.ReplyState as CommentActionEvent
import unnamed.CommentEditData
import unnamed.CommonDialog
import unnamed.ContentType
import unnamed.CreateCommentEvent
import unnamed.DeleteAnalysisBusEvent
import unnamed.EasyLikeEvent as EasyLikePopEvent
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.NotificationAlert as HintToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import unnamed.Lazies
import kotlin.Lazy
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.Logger3
import unnamed.RichTextFormatter
import unnamed.SendResult
import unnamed.ShareLinks
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ReplyableItem
import unnamed.UserRepo
import unnamed.getColorCompat

/**
 * Subclasses reuse all actions here and can override onCommentUpdated, which setPinned calls after
 * a pin change succeeds.
 */
abstract class BaseCommentViewModel : UserViewModel() {

    /**
     * Holds the latest vote coroutine from likeOP or updateVote. Each new vote cancels it first,
     * so only the newest tap can finish and post its revert events.
     */
    private var voteJob : Job? = null

    /**
     * Created once per view model instance and used by every network call below.
     */
    val repository: AnalysisRepository = AnalysisRepository()

    /**
     * pendingId and pendingReplyId form a pair: the reply id is only returned for the id it was
     * stored with.
     */
    private var pendingId: String? = null
    private var pendingReplyId: String? = null

    /**
     * The UserRepo is built on first access through helper and is shared by the follow toggle and
     * the block alert.
     */
    private val helperLazy: Lazy<UserRepo> = Lazies.create { UserRepo() }
    private val helper get() = helperLazy.value

    // This emission is used to update the comment list. Can either be a new comment, or just contains data to update pending comment state.
    private val pendingComment = MutableStateFlow<CreateCommentEvent?>(null)
    /**
     * Read-only view of pendingComment. createComment writes it once per call, on success and on
     * failure.
     */
    val pendingCommentFlow: StateFlow<CreateCommentEvent?> = pendingComment

    /**
     * Stays publicly mutable alongside its read-only view, so callers can also set the count
     * directly.
     */
    val replyCount = MutableStateFlow(0)
    val replyCountFlow: StateFlow<Int> = replyCount

    /**
     * Carries edit requests from moreAction and edit results from editComment, each tagged with
     * the list position.
     */
    private val actionState = MutableStateFlow<CommentActionEvent?>(null)
    val actionStateFlow: StateFlow<CommentActionEvent?> = actionState

    /**
     * Adds value to the current count: 3 with the default becomes 4, and a negative value lowers
     * it.
     */
    fun increaseReplyCount(value: Int = 1) {
        replyCount.value += value
    }

    /**
     * Completion handler for setPinned. Any non-null cause, including one thrown by
     * throwIfHandled, is shown to the user.
     */
    private fun logLaunchError(err: Throwable?) {
        if (err != null) {
            ErrorHandling.showError(err)
        }
    }


    /**
     * Completion handler for updateVote. It ignores CancellationException because a newer vote
     * cancelling this one is expected.
     */
    private fun logVoteError(err: Throwable?) {
        if (err != null && err !is CancellationException) {
            ErrorHandling.showError(err)
        }
    }

    /**
     * Optimistic vote. The UI event is posted before the request, and only failed likes are undone
     * by posting unlikeType. Failed dislikes are neither reverted nor shown in the catch, only
     * logged. The event key is replyId ?: analysisId, while the endpoint choice treats an empty
     * replyId like null.
     */
    fun likeOP(profileId: String, analysisId: String, replyId : String?, position: Int, voteType: VoteType = VoteType.likeType) {

        // Must cancel previous job first!
        voteJob?.cancel()

        val canceler = launch {

            // This runs inside the coroutine but before the try, so any other vote type ends the
            // coroutine with IllegalArgumentException before any event is posted.
            require (voteType == VoteType.likeType || voteType == VoteType.dislikeType)
            try {

                EventBus.post( LikeVoteOP(replyId ?: analysisId, voteType, position, analysisId) )

                // A null or empty replyId votes on the top-level comment; any other value votes on
                // that reply.
                val resp = if (replyId.isNullOrEmpty()) {
                    repository.voteOnComment(profileId, analysisId, type = voteType)
                } else {
                    repository.voteOnReply(profileId, analysisId, replyId, type = voteType)
                }

                // Only likes check resp.error. A dislike response is not inspected here.
                if (voteType == VoteType.likeType) {
                    if (ErrorHandling.handleApiError(resp.error)) {
                        // revert the vote
                        EventBus.post( LikeVoteOP(replyId ?: analysisId, VoteType.unlikeType, position, analysisId) )
                        return@launch
                    }
                    HintToast.show(WordingR.string.open_notification_by_like_alert_hint)
                    // On a successful like, the response data is cast to VoteResponse. The
                    // easy-like popup event is posted only when easyLikePop exists and its show
                    // flag is true.
                    val easyLike = (resp.data as VoteResponse).easyLikePop
                    if (easyLike != null && easyLike.show) {
                        EventBus.post( EasyLikePopEvent(profileId, easyLike) )
                    }

                }

            } catch (err: Throwable) {
                // Rethrows so a vote cancelled by a newer one is neither logged nor reverted.
                if (err is CancellationException) throw err
                Logger3.instance.logThrowable(TAG, err)

                if (voteType == VoteType.likeType) {
                    // revert the vote
                    EventBus.post (LikeVoteOP(replyId ?: analysisId, VoteType.unlikeType, position, analysisId) )
                    ErrorHandling.showError(err)
                }
            }
        }

        // Stored after launch so the next likeOP or updateVote call can cancel it.
        voteJob = canceler
    }


    /**
     * Completion handler for editComment. Any non-null cause, such as a null id in requireNotNull
     * or a repository exception, emits ERROR for that position.
     */
    private fun onCommentFailed(cause: Throwable?, data: AwardablePost, position: Int) {
        if (cause != null) {
            actionState.value = CommentActionEvent(data, position, LoadState.ERROR)
        }
    }


    // Hook for subclasses; does nothing by default.
    open fun onCommentUpdated(comment: AwardablePost) {
    }

    /**
     * The dialog listener fires for every button, so only the delete button's id deletes; cancel
     * does nothing.
     */
    private fun onDeleteConfirmed(post: AwardablePost, index: Int, view: View) {
        if (view.id == R.id.common_delete) {
            deleteComment(post, index)
        }
    }

    /**
     * Builds the menu from the comment and the ignore, pin and award flags, shows it anchored at
     * moreView, and dispatches on the clicked item's id. A missing id or name returns from the
     * click lambda, which skips the rest of that branch.
     */
    fun moreAction(
            fragmentManager: FragmentManager,
            comment: AwardablePost,
            moreView: View,
            position: Int,
            ignoreEdit: Boolean = false,
            ignoreShare: Boolean = false,
            ignoreBlock: Boolean = true,
            isPin: Boolean? = null,
            enableAward: Boolean = false,
    ) {

        val context = moreView.context

        val viewModel = this
        val actions = MenuPopup(context)

        // The arguments are positional and several are fixed false, so their order must match
        // buildMenuItems.
        val menus = RichTextFormatter.buildMenuItems(comment, context, userContext.uid, ignoreEdit, ignoreShare, false, ignoreBlock, isPin, false, false, enableAward)

        actions.showMenus(menus as List<MenuPopup.Menu>) moreClick@ { clicked ->

            when {
                // The sheet opens first. Tracking runs only when both profileId and profileName
                // exist. A null comment id skips everything.
                clicked.id == R.id.common_report -> {
                    ReportRulesPickerSheet.show(fragmentManager,
                            if (comment.isReply()) ContentType.ANALYSIS_REPLY else ContentType.ANALYSIS, comment.id() ?: return@moreClick)
                    val id = comment.profileId() ?: return@moreClick
                    val name = comment.profileName() ?: return@moreClick
                    Track.trackPersonalityReport(id, name)
                }
                clicked.id == R.id.common_share -> {
                    // With a FragmentActivity in front, the app's own share sheet is used;
                    // otherwise shareUrl shares the same comment link from the view's context.
                    val activity = (ActivityHolder.currentActivity() as? FragmentActivity)
                    if (activity != null) {
                        val fm = activity.supportFragmentManager
                        val contentId = comment.sourceId() ?: return@moreClick
                        val userId = comment.profileId() ?: return@moreClick
                        val link = ShareLinks.INSTANCE.shareComment(contentId, userId)
                        ShareToSheet.show(fm, "", link, "Analysis", moreView.findViewTreeLifecycleOwner()?.lifecycle)
                    }
                    else {
                        val contentId = comment.sourceId() ?: return@moreClick
                        val userId = comment.profileId() ?: return@moreClick
                        val link = ShareLinks.INSTANCE.shareComment(contentId, userId)
                        ShareLinks.INSTANCE.shareUrl(context, link, moreView.findViewTreeLifecycleOwner()?.lifecycle, "Analysis")
                    }
                }
                clicked.id == R.id.common_edit -> {

                    // A null profileId throws from the click handler instead of returning quietly
                    // like the other fields.
                    val userId = requireNotNull(comment.profileId())
                    val postId = comment.sourceId() ?: return@moreClick

                    // Only a top-level comment whose id equals its sourceId opens the full editor.
                    // Replies and other comments emit an actionState event with the position,
                    // which the screen handles.
                    if (!comment.isReply() && comment.id() == postId) {
                        Router.toEditAnalysis(profileId = userId, analysisId = postId, content = comment.content())
                    }
                    else {
                        actionState.value = CommentActionEvent(
                                comment,
                                position = position
                        )
                    }


                }
                // Deletion only happens after confirmation, through onDeleteConfirmed.
                clicked.id == R.id.common_delete -> {

                    val title = context.getString(WordingR.string.alert_prceed_deleted)
                    val message = context.getString(WordingR.string.alert_proceed_delete_content)
                    val onConfirm = View.OnClickListener { view ->
                        onDeleteConfirmed(comment, position, view)
                    }
                    val dialog = CommonDialog(context, title, message, buttonListener = onConfirm)

                    val buttons = arrayOf(
                            CommonDialog.DialogButton(R.id.common_cancel, context.getString(WordingR.string.common_cancel)),
                            CommonDialog.DialogButton(R.id.common_delete, context.getString(WordingR.string.common_delete), context.getColorCompat(R.color.sematic_error))
                    )

                    dialog.setButtons(buttons)
                            .show()
                }
                clicked.id == R.id.common_save -> {

                    // Saves by sourceId under the ANALYSIS content type, and tracks only when
                    // profileId and profileName both exist.
                    PickCollectionFolderSheet.show(fragmentManager, PickCollectionArgs(userContext.uid, ContentType.ANALYSIS.text, comment.sourceId() ?: return@moreClick ))
                    val id = comment.profileId() ?: return@moreClick
                    val name = comment.profileName() ?: return@moreClick

                    Track.trackPersonalitySave(id, name)
                }
                clicked.id == R.id.common_block -> {
                    // Passes this view model and the shared UserRepo so the alert can perform the
                    // block.
                    BlockUserAlert.showBlockUserAlert(context, comment, viewModel, helper)
                }
                clicked.id == R.id.common_unpin -> {

                   setPinned(false, comment)
                }
                clicked.id == R.id.common_pin -> {

                    setPinned(true, comment)
                }
                clicked.id == R.id.common_award -> {

                    // The content type and the scene string both depend on isReply. A null comment
                    // id opens nothing.
                    AwardsConsumeSheet.show(fragmentManager, if (comment.isReply()) ContentType.ANALYSIS_REPLY else ContentType.ANALYSIS, comment.id() ?: return@moreClick, scene = if (comment.isReply()) "analysis_reply" else "analysis_op")
                }
            }

        }.showAt(moreView)
    }


    /**
     * Emits exactly one CreateCommentEvent per call: on success it carries the new reply; on an
     * API error or exception its reply is null, which marks the pending entry as failed.
     */
    fun createComment(sendResult: SendResult, position: Int = -1) {

        launch {
            val sendInfo = sendResult.sendInfo

            try {
                // A null content throws here, so the catch emits a failed event instead of
                // sending.
                val text = requireNotNull(sendInfo.content)
                val resp = repository.postReply(sendInfo.fromId, sendInfo.resourceId, sendInfo.replyId, text)

                if (ErrorHandling.handleApiError(resp.error)) {

                    val failedComment = CreateCommentEvent(sendInfo, position, null )
                    pendingComment.value = failedComment
                    return@launch
                }

                // Assign missing attributes for reply.
                val cmd = resp.data.analysisReply
                // The response object gets referId with a fallback to parentId. Its copy is then
                // given the bare replyId on the line marked below, so with replyId null and
                // parentId "p", cmd.referId is "p" while newReply.referId is null.
                cmd.referId = sendInfo.replyId ?: sendInfo.parentId
                cmd.analysisId = sendInfo.resourceId
                cmd.profileId = sendInfo.fromId
                val newReply = cmd.copy()
                newReply.viewCellType = 1
                newReply.replyToUid = sendInfo.replyToIdInfo?.id
                newReply.replyToUsername = sendInfo.replyToIdInfo?.username

                newReply.referId = sendInfo.replyId
                // The new reply is passed as both the third and the fourth argument of the event.
                val newComment = CreateCommentEvent(sendInfo, position, newReply, newReply)
                pendingComment.value = newComment

                // Resets the stored reply target only after a successful send; failures keep it.
                setPendingIds("", "")

            } catch (err: Throwable) {
                ErrorHandling.showError(err)

                val failedComment = CreateCommentEvent(sendInfo, position, null )
                pendingComment.value = failedComment
                Logger3.instance.logThrowable(TAG, err)
            }

        }
    }


    /**
     * Replies go through updateCommentStatus with their own id, and top-level comments through
     * fetchVoteRecords. Only an error-free result posts DeleteAnalysisBusEvent, and reply events
     * also carry referId and the reply id. The requireNotNull checks sit outside the try, so a
     * null id ends the coroutine without logging or showing an error.
     */
    private fun deleteComment(data: AwardablePost, index: Int) {
        launch {
            val userId = requireNotNull(data.profileId())
            val sourceId = requireNotNull(data.sourceId())

            try {

                if (data.isReply()) {
                    val result = repository.updateCommentStatus(userId, sourceId, requireNotNull(data.id()))
                    if (ErrorHandling.handleApiError(result.error)) {
                        // Do nothing
                    }
                    else {
                        val replyId = data.referId()
                        EventBus.post(
                            DeleteAnalysisBusEvent(
                                userId,
                                sourceId,
                                replyId,
                                data.id(),
                                index
                            )
                        )
                    }
                }
                else {
                    val result = repository.fetchVoteRecords(requireNotNull(data.profileId()), requireNotNull(data.id()))
                    if (ErrorHandling.handleApiError(result.error)) {
                        // Do nothing

                    } else {
                        EventBus.post(
                            DeleteAnalysisBusEvent(
                                userId,
                                sourceId,
                                position = index
                            )
                        )
                    }
                }

            } catch (err: Throwable) {
                Logger3.instance.logThrowable(TAG, err)
                ErrorHandling.showError(err)
            }

        }
    }

    /**
     * Exceptions have no catch here. They complete the coroutine with a cause, and onCommentFailed
     * turns that into an ERROR event.
     */
    fun editComment(comment: AwardablePost, content: String, index: Int) {

        launch {
            val userId = requireNotNull(comment.profileId())
            val sourceId = requireNotNull(comment.sourceId())
            val postId = requireNotNull(comment.id())

            // result.error is checked first; only an error-free result updates the comment's
            // content.
            val result = repository.updateReply(userId, sourceId, postId, content)

            // An API error emits ERROR to actionState; the error-free path emits SUCCESS and
            // also broadcasts on the EventBus.
            if (ErrorHandling.handleApiError(result.error)) {
                actionState.value = CommentActionEvent(comment, index, LoadState.ERROR)
            }
            else {
                // The stored text comes from the server response, not from the content argument.
                val state = CommentEditData(result.data.analysisReply.content, result.data.analysisReply.functionList())
                comment.editContent(state)
                actionState.value = CommentActionEvent(comment, index, LoadState.SUCCESS)
                EventBus.post(CommentActionEvent(comment, index, LoadState.SUCCESS))
            }

        }.invokeOnCompletion { error ->
            onCommentFailed(error, comment, index)
        }
    }

    fun dealUserFollowState(myUid: String, item: UserItem, position: Int = -1) {
        launch {
            // toggleFollow returns a state string. The notification hint appears only when the
            // result is "following".
            val state = helper.toggleFollow(myUid, item, position)

            if (state == "following") {
                HintToast.show(WordingR.string.open_notification_by_follow_alert_hint)
            }
        }
    }

    /**
     * The pending reply id is stored together with the comment id it belongs to; see
     * consumePendingReplyId.
     */
    fun setPendingIds(id: String, replyId: String?) {
        this.pendingReplyId = replyId
        this.pendingId = id
    }


    /**
     * Returns the stored reply id only if id matches pendingId. A mismatch clears it for good.
     * After setPendingIds("a","r1"), consume("a") gives "r1" and keeps it, while consume("b")
     * gives null, and a later consume("a") also gives null.
     */
    fun consumePendingReplyId(id: String): String? {
        if (id != pendingId) {
            pendingReplyId = null
        }
        return pendingReplyId
    }

    /**
     * A null profileId throws right away in the caller's frame. A null sourceId returns without a
     * request. Unpinning calls fetchAnalysisRecords and pinning calls fetchAnalysisStatus.
     */
    private fun setPinned(doPin: Boolean, data: AwardablePost) {
        val uid = requireNotNull(data.profileId())
        val sourceId = data.sourceId() ?: return

        launch {

            val result = if (!doPin) {
                repository.fetchAnalysisRecords(uid, sourceId)
            } else {
                repository.fetchAnalysisStatus(uid, sourceId)
            }


            // If this throws, the pin flag and the hook are skipped and logLaunchError shows the
            // cause.
            ErrorHandling.throwIfHandled(result.error, false)

            (data as? ReplyableItem)?.updatePin(doPin)
            onCommentUpdated(data)

        }.invokeOnCompletion( ::logLaunchError )

    }


    /**
     * Removes a vote. unlikeType is posted optimistically and posted again on success. Reverting
     * to currentVoteType happens only when the removed vote was a like. Top-level comments call
     * revokeVote and replies call voteAnalysis, both with unlikeType.
     */
    fun updateVote(profileId: String, analysisId: String, replyId : String?, position: Int, currentVoteType: VoteType) {

        voteJob?.cancel()

        val canceler = launch {

            try {

                EventBus.post( LikeVoteOP(replyId ?: analysisId, VoteType.unlikeType, position, analysisId) )

                val resp = if (replyId.isNullOrEmpty()) {
                    repository.revokeVote(profileId, analysisId,  VoteType.unlikeType)
                } else {
                    repository.voteAnalysis(profileId, analysisId, replyId, VoteType.unlikeType)
                }

                if (currentVoteType == VoteType.likeType && ErrorHandling.handleApiError(resp.error)) {
                    // revert the vote
                    EventBus.post( LikeVoteOP(replyId ?: analysisId, currentVoteType, position, analysisId) )
                    return@launch
                }
                EventBus.post( LikeVoteOP(replyId ?: analysisId, VoteType.unlikeType, position, analysisId) )

            } catch (err: Throwable) {
                // Rethrows so a vote cancelled by a newer one is neither reverted nor logged here.
                if (err is CancellationException) throw err

                if (currentVoteType == VoteType.likeType) {
                    // revert the vote
                    EventBus.post (LikeVoteOP(replyId ?: analysisId, currentVoteType, position, analysisId) )
                }

                Logger3.instance.logThrowable(TAG, err)
            }
        }

        voteJob = canceler
        // Unlike likeOP, this registers a completion handler, which shows non-cancellation causes.
        canceler.invokeOnCompletion( ::logVoteError )
    }
}
