/*
 * Backs a screen that shows one analysis, its replies and its award banner. loadAnalysis is the
 * entry point: given a profile id, it stores both ids, fetches the analysis into uiState,
 * subscribes to the event bus and may show an award alert. Without a profile id, it goes through
 * loadResource, which looks up the owning profile and then calls loadAnalysis again. getReplies
 * pages through replies using the stored ids, cursor and sort, and applySort resets that paging.
 * Event-bus updates change the cached analysisDetail and publish it again.
 */
package pdb.app.profilebase.comment

import androidx.fragment.app.FragmentActivity
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showMessage
import pdb.app.base.ui.UiEvent
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.wording.R

import unnamed.ActivityStack
import unnamed.AppComponent
import unnamed.AppScope
import unnamed.AwardBannerState
import unnamed.AwardHighlightAlert
import unnamed.CommentItem
import unnamed.AnalysisEditEvent
import unnamed.AwardApi
import unnamed.AwardSentEvent
import unnamed.ContentType
import unnamed.ErrorChannel
import unnamed.EventBus
import unnamed.BoardApi
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResourceSaveStateEvent
import unnamed.ResultState2
import unnamed.emptyStateOf
import unnamed.awardSummaryFlow
import unnamed.loadingStateOf
import unnamed.successStateOf

class CommentDetailViewModel : BaseCommentViewModel() {
    private var analysisId: String? = null
    var profileId: String? = null
        private set
    /**
     * Paging state for getReplies: a null cursor asks for the first page, and noMore stays true
     * until applySort clears it.
     */
    private var nextCursor: String? = null
    private var noMore: Boolean = false
    /**
     * Set only after a successful fetch, so handleEvent ignores events until then.
     */
    private var analysisDetail: AnalysisDetailData? = null
    private var sort: String = "default"
    /**
     * Starts as a state whose value is null rather than as null, so the value?.value == null
     * checks treat it as having no content yet.
     */
    private val mutableUiState = MutableStateFlow<ResultState2<CommentItem>?>(ResultState2<CommentItem>(null))
    val uiState: StateFlow<ResultState2<CommentItem>?> = mutableUiState
    private val mutableAwardSummary = MutableStateFlow(AwardBannerState())
    val awardSummary: StateFlow<AwardBannerState?> = mutableAwardSummary

    fun getReplies(): Flow<UiEvent> = flow {
        // Missing ids are reported as NO_MORE rather than ERROR, so a collector stops paging
        // quietly until loadAnalysis has stored both ids.
        if (noMore || profileId.isNullOrEmpty() || analysisId.isNullOrEmpty()) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        val result = repository.createAnalysis(profileId!!, analysisId!!, sort, nextCursor)
        if (ErrorChannel.handleApiError(result.error, false)) {
            emit(UiEvent(null, LoadState.ERROR))
            return@flow
        }
        // The cursor is still stored on the last page, but later calls return early once noMore is
        // set.
        if (result.data.cursor.isNoMore) {
            noMore = true
        }
        nextCursor = result.data.cursor.nextCursor
        // Deleted replies are dropped after paging, so a page can be empty while more pages
        // remain.
        val items = result.data.results.filter { it.isDeleted().not() }
        items.forEach {
            it.alignDp = 42
            // Each kept reply is tagged with the ids of the analysis it belongs to.
            it.analysisId = analysisId!!
            it.profileId = profileId
        }
        emit(UiEvent(items))
    }.catch {
        Logger.log(TAG, it)
        emit(UiEvent(null, LoadState.ERROR))
    }

    fun loadAnalysis(profileId: String?, analysisId: String, awardId: String?) {
        loadAwardSummary(analysisId)
        if (profileId.isNullOrEmpty()) {
            loadResource(analysisId, awardId)
            return
        }
        this.analysisId = analysisId
        this.profileId = profileId
        launch {
            try {
                // The loading and empty states are set only when nothing is shown yet, so a reload
                // keeps the current analysis on screen even if it fails.
                if (mutableUiState.value?.value == null) {
                    mutableUiState.value = ResultState2.loadingStateOf()
                }
                val result = repository.api.getAnalysis(profileId, analysisId)
                if (ErrorChannel.handleApiError(result.error)) {
                    if (mutableUiState.value?.value == null) {
                        mutableUiState.value = ResultState2.emptyStateOf()
                    }
                    return@launch
                }
                val analysis = result.data!!.analysis
                analysis.analysisId = analysisId
                analysisDetail = analysis
                // The reply counter is seeded from the analysis itself, before any reply page is
                // loaded.
                replyCount.value = analysis.commentCount
                mutableUiState.value = ResultState2.successStateOf(analysis)
            } catch (e: Throwable) {
                ErrorChannel.reportError(e)
                if (mutableUiState.value?.value == null) {
                    mutableUiState.value = ResultState2.emptyStateOf()
                }
                Logger.log(TAG, e)
            }
        }
        launch {
            // The handler gets the ids passed to this call, so it compares events against the ids
            // that were current when it subscribed.
            EventBus.subscribe { handleEvent(analysisId, profileId, it) }
        }
        if (awardId != null) {
            launch {
                val data = withContext(Dispatchers.IO) {
                    val awardApi = AppComponent.apiFactory().create(AwardApi::class.java)
                    val result = awardApi.getAward(awardId)
                    // Errors go through ErrorChannel.throwIfHandled inside the IO block, and a
                    // result without data ends this coroutine without an alert.
                    ErrorChannel.throwIfHandled(result.error, false)
                    result
                }.data ?: return@launch
                val activity = ActivityStack.currentActivity()
                if (activity == null) {
                    return@launch
                }
                // The alert needs a FragmentActivity, so other top activities get no alert.
                if (activity is FragmentActivity) {
                    AwardHighlightAlert(activity, data).show()
                }
            }
        }
    }

    private fun handleEvent(analysisId: String, profileId: String, i: Any) {
        val data = analysisDetail ?: return
        if (i is LikeVoteOP) {
            if (i.id == analysisId) {
                data.updateVote(i.voteType)
                mutableUiState.value = ResultState2.successStateOf(data)
            }
        } else if (i is ResourceSaveStateEvent) {
            // A save event must match both the analysis id and the analysis content type before
            // the saved flag changes.
            if (i.sourceID != data.id) {
                return
            }
            if (i.source != ContentType.ANALYSIS.text) {
                return
            }
            data.updateSavedByMe(i.collectedByCreated)
            mutableUiState.value = ResultState2.successStateOf(data)
        } else if (i is AnalysisEditEvent) {
            if (i.productId != profileId) {
                return
            }
            if (i.commentId != analysisId) {
                return
            }
            data.editContent(i.comment)
            // The edit is published with the current time as its token, unlike the other branches,
            // which reuse successStateOf.
            mutableUiState.value =
                ResultState2(data, token = System.currentTimeMillis())
        } else if (i is AwardSentEvent) {
            if (i.sourceId == data.id()) {
                if (i.sourceType == ContentType.ANALYSIS) {
                    // An award sent to this analysis refreshes the award banner.
                    loadAwardSummary(data.id())
                }
            }
        }
    }

    fun loadAwardSummary(analysisId: String) {
        launch {
            val api = AppComponent.apiFactory().create(AwardApi::class.java)
            // collectLatest keeps the banner updated for every summary the flow emits, and an
            // error is only logged, leaving the last banner in place.
            api.awardSummaryFlow(ContentType.ANALYSIS.text, analysisId)
                .catch { ErrorChannel.logError(it) }
                .collectLatest {
                    mutableAwardSummary.value = AwardBannerState(
                        it.userCount,
                        it.total,
                        it.users?.map { c -> c.user } ?: emptyList(),
                        source = ContentType.ANALYSIS,
                        toTopDiff = if ((it.awardToTopDiff ?: 0.0) > 0) {
                            it.awardToTopDiff!!.toInt()
                        } else null
                    )
                }
        }
    }

    fun loadResource(analysisId: String, awardId: String? = null) {
        launch {
            try {
                // This path always shows loading, because it runs before any analysis is known.
                mutableUiState.value = ResultState2.loadingStateOf()
                val api = AppComponent.apiFactory().create(BoardApi::class.java)
                val result = api.getBoardOfPost(ContentType.ANALYSIS.text, analysisId)
                if (ErrorChannel.handleApiError(result.error)) {
                    mutableUiState.value = ResultState2.emptyStateOf()
                    return@launch
                }
                // A null data field counts as not found too, so it shows the not-found toast.
                if (result.data?.found != true) {
                    AppToast.showMessage(
                        AppScope.appContext().getString(R.string.common_resource_not_found)
                    )
                    mutableUiState.value = ResultState2.emptyStateOf()
                    return@launch
                }
                // A missing profile throws here, and the catch below turns that into the empty
                // state.
                val profile = requireNotNull(result.data?.result?.profile)
                // Calling loadAnalysis again with the resolved profile also starts the event
                // subscription and the award alert.
                loadAnalysis(profile.id, analysisId, awardId)
            } catch (e: Throwable) {
                mutableUiState.value = ResultState2.emptyStateOf()
                Logger.log(TAG, e)
            }
        }
    }

    /**
     * Only resets paging: the caller must call getReplies again to load the first page in the new
     * order.
     */
    fun applySort(sort: String) {
        this.sort = sort
        this.noMore = false
        this.nextCursor = null
    }
}
