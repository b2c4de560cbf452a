/*
 * Loads one analysis reply and pages through its child replies. loadReplyDetail must run first: it
 * stores the three ids that observeReplies force-unwraps, publishes the reply through uiState, and
 * keeps it in replyDetail. It also starts an event-bus subscription that patches that reply's
 * votes and, when an award id is given, shows an award alert. observeReplies keeps cursor and
 * noMore between collections, so each new collection fetches the following page.
 */
package pdb.app.profilebase.comment

import androidx.fragment.app.FragmentActivity
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.repo.analysis.AnalysisReplyDetailData
import unnamed.ActivityHolder
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.AwardHighlightAlert
import unnamed.EventBus
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2 as ResultState
import unnamed.SortLabels
import unnamed.throwIfError
import unnamed.handleApiError
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue
import unnamed.showError

class AnalysisCommentDetailViewModel : BaseCommentViewModel() {

    private var profileId: String? = null
    private var analysisId: String? = null
    private var replyId: String? = null
    private var sortType: String = SortLabels.sortFlagToName(5)
    private var cursor: String? = null
    private var noMore: Boolean = false

    private val mutableState = MutableStateFlow(ResultState<AnalysisReplyDetailData>())
    val uiState: StateFlow<ResultState<AnalysisReplyDetailData>> = mutableState
    private var replyDetail: AnalysisReplyDetailData? = null

    /**
     * Each collection of this flow requests one page from the saved cursor. If loadReplyDetail has
     * not set the ids yet, the force-unwraps throw, and catch turns that into an ERROR event.
     */
    fun observeReplies() = flow {
        // Once a page reports no more results, later collections emit NO_MORE and make no request.
        if (noMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        val currentProfileId = profileId!!
        val currentAnalysisId = analysisId!!
        val currentReplyId = replyId!!
        val result = repository.requestAnalysisList(
            profileId = currentProfileId,
            analysisId = currentAnalysisId,
            replyId = currentReplyId,
            sort = sortType,
            cursor = cursor
        )
        if (result.error.handleApiError()) {
            emit(UiEvent(null, LoadState.ERROR))
            return@flow
        }
        // Paging state advances before deleted replies are filtered out. A page made only of
        // deleted replies therefore emits an empty list while noMore can still be false.
        cursor = result.data.cursor.nextCursor
        noMore = result.data.cursor.isNoMore
        val replies = result.data.results
            .filterNot { it.isDeleted() }
        // Each reply is stamped with the ids it belongs to and the page's op author id, which is
        // null when the response has no op author.
        replies.forEach {
            it.analysisId = currentAnalysisId
            it.profileId = currentProfileId
            it.alignDp = 42
            it.opUid = result.data.op?.author?.id
        }
        emit(UiEvent(replies))
    }.catch {
        emit(UiEvent(null, LoadState.ERROR))
    }

    fun loadReplyDetail(
        profileId: String,
        analysisId: String,
        replyId: String,
        awardID: String?,
    ) {
        this.profileId = profileId
        this.analysisId = analysisId
        this.replyId = replyId

        launch {
            try {
                // Loading is set first, then exactly one of success or error follows, including
                // when an exception is thrown.
                mutableState.setLoadingState()
                val result = repository.fetchReplies(profileId, analysisId, replyId)
                if (result.error.handleApiError()) {
                    mutableState.setErrorState()
                    return@launch
                }
                val reply = result.data!!.analysisReply
                // replyCount is updated before the success state is published.
                replyCount.value = reply.commentCount
                mutableState.setSuccessValue(reply)
                // replyDetail is assigned only after success. Vote events that arrive earlier find
                // it null and are dropped.
                replyDetail = reply
            } catch (e: Throwable) {
                mutableState.setErrorState()
                e.showError()
                Logger.error(TAG, e)
            }
        }

        // The lambda captures this call's replyId, so only vote events for this reply change the
        // state.
        launch {
            EventBus.subscribe {
                onVoteEvent(replyId, this@AnalysisCommentDetailViewModel, it)
            }
        }

        // 显示奖励提示
        if (awardID != null) {
            launch {
                val result = withContext(Dispatchers.IO) {
                    val api = ApiClientProvider.retrofit().create(AwardApi::class.java)
                    val res = api.getAward(awardID)
                    res.error.throwIfError(false)
                    res
                }
                // The alert is skipped when the award has no data or the current activity is not a
                // FragmentActivity.
                val item = result.data ?: return@launch
                (ActivityHolder.current() as? FragmentActivity)?.let {
                    AwardHighlightAlert(it, item).show()
                }
            }
        }
    }

    /**
     * Ignores any event that is not a LikeVoteOP or that targets a different reply id.
     */
    private fun onVoteEvent(
        replyId: String,
        model: AnalysisCommentDetailViewModel,
        it: Any
    ) {
        (it as? LikeVoteOP)
            ?.takeIf { a -> a.id == replyId }
            ?.let {
                val replyDetail = model.replyDetail ?: return@let
                replyDetail.updateVote(it.voteType)
                // replyDetail is the same object, changed in place. The fresh timestamp lets the
                // new state differ from the one it replaces.
                model.mutableState.value = ResultState(replyDetail, LoadState.SUCCESS, System.currentTimeMillis())
            }
    }

}
