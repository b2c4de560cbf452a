/*
 * Keeps the state behind a profile's analysis list and the screen for writing or editing an
 * analysis. fetchAnalyses pages through the repository with a cursor kept between calls, adds each
 * page to the analyses list and publishes a fresh copy of it to analysisData. Once a page reports
 * no more data, later calls only emit a no-more event. saveAnalysis moves editState from LOADING
 * to SUCCESS or ERROR, then updates that same list so analysisData shows the change. syncOptions
 * and updateTypings each keep a list that is created on first use and replaced only on a forced
 * call.
 */
package pdb.app.profilebase.analysis

import unnamed.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.noMoreData
import pdb.app.common.UserViewModel
import pdb.app.repo.Personality
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.post.ContentFunction
import unnamed.AnalysisEditEvent
import unnamed.AnalyticsTracker
import unnamed.AnalysisRepository
import unnamed.CommentEditData
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger
import unnamed.ResultState2
import unnamed.SortLabels
import unnamed.handleApiError

class AnalysisVoteEditMainViewModel: UserViewModel() {
    /**
     * Created by the first syncOptions call and kept as the same instance afterwards, so callers
     * holding it see later replacements.
     */
    var options: ArrayList<ContentFunction>? = null
    private val analysisDataState = MutableStateFlow(ResultState2<List<Any>>(null))
    val analysisData: StateFlow<ResultState2<List<Any>>> = analysisDataState
    /**
     * A null cursor requests the first page; the cursor and noMore only move forward, so each
     * fetch continues from where the previous one stopped.
     */
    private var cursor: String? = null
    private var noMore = false
    /**
     * Holds untyped page items; saveAnalysis matches entries by id only when they are
     * AnalysisDetailData.
     */
    private val analyses = ArrayList<Any>()
    private val editState = MutableStateFlow(ResultState2<AnalysisDetailData>())
    val editStateFlow: StateFlow<ResultState2<AnalysisDetailData>> = editState
    private val repository = AnalysisRepository()
    private val updateState = MutableStateFlow(ResultState2<Boolean>())
    val updateStateFlow: StateFlow<ResultState2<Boolean>> = updateState

    fun syncOptions(
        initOptions: List<ContentFunction>?,
        forceUpdate: Boolean
    ): List<ContentFunction> {
        // First call with [a, b] and no force gives [a, b]; a later call with [c] returns [a, b]
        // unless forceUpdate is true, which gives [c].
        if (options == null) {
            val list = ArrayList<ContentFunction>()
            options = list
            initOptions?.let { list.addAll(it) }
        }
        if (initOptions != null && forceUpdate) {
            options?.clear()
            options?.addAll(initOptions)
        }
        // options is set by this point, so the fallback only satisfies the nullable type.
        return options ?: emptyList()
    }

    private var typings: ArrayList<Personality>? = null

    /**
     * The user's typings the vote list shows as picked, kept like [syncOptions]: the first call
     * takes initTypings, a forced call with initTypings replaces them; the same list is returned.
     */
    fun updateTypings(initTypings: List<Personality>?, forceUpdate: Boolean): List<Personality> {
        val list = typings ?: ArrayList<Personality>().also { typings = it; initTypings?.let(it::addAll) }
        if (initTypings != null && forceUpdate) {
            list.clear()
            list.addAll(initTypings)
        }
        return list
    }

    /** The user went on from the analysis guide popup to write an analysis. */
    fun onConfirmAddAnalysis() {
        AnalyticsTracker.track("paConfirmNext")
    }

    fun fetchAnalyses(profileId: String): Flow<UiEvent> {
        return flow {
            // Checked before LOADING is emitted, so no request is made once the last page has been
            // seen.
            if (noMore) {
                emit(UiEvent.noMoreData())
                return@flow
            }
            emit(UiEvent(null, LoadState.LOADING))
            val result = repository.submitReplyToComment(
                productId = profileId,
                sort = SortLabels.sortFlagToName(9),
                scope = "all",
                cursor = cursor,
            )
            val error = result.error
            // On error the cursor and list stay untouched, so the next call retries the same page.
            if (error.handleApiError(false)) {
                emit(UiEvent(items = null, loadState = LoadState.ERROR))
                return@flow
            }
            // The last page's items are still appended below and emitted, with NO_MORE as their
            // state.
            if (result.data.cursor.isNoMore) {
                noMore = true
            }
            cursor = result.data.cursor.nextCursor
            analyses.addAll(result.data.results)
            // toList publishes a snapshot, so later changes to analyses do not alter a value
            // already in the StateFlow.
            analysisDataState.value = ResultState2(
                result = analyses.toList(),
                state = LoadState.SUCCESS,
            )
            // The event carries only this page's items, while analysisData carries the whole
            // accumulated list.
            emit(
                UiEvent(
                    items = result.data.results,
                    loadState = if (noMore) LoadState.NO_MORE else LoadState.SUCCESS
                )
            )
        }.catch { e ->
            Logger.logThrowable(TAG, e)
            // Any exception thrown in the flow body, including from the repository call, is logged
            // and ends the flow with an ERROR event.
            emit(UiEvent(null, LoadState.ERROR))
        }
    }

    /**
     * NONE lets the screen tell an idle edit state apart from an earlier result it has already
     * handled.
     */
    fun clearEditState() {
        editState.value = ResultState2(
            result = null,
            state = LoadState.NONE,
        )
    }

    /**
     * A null or empty analysisId means a new analysis: deleteComment runs for the profile first,
     * then postComment; if the delete fails, nothing is posted. A non-empty id goes straight to
     * updateComment.
     */
    fun saveAnalysis(profileId: String, analysisId: String?, content: String) {
        launch {
            try {
                editState.value = ResultState2(
                    state = LoadState.LOADING
                )
                val result = if (analysisId.isNullOrEmpty()) {
                    val deleteResult = repository.deleteComment(
                        productId = profileId
                    )
                    if (deleteResult.error.handleApiError()) {
                        editState.value = ResultState2(
                            state = LoadState.ERROR
                        )
                        return@launch
                    }
                    repository.postComment(
                        productId = profileId,
                        comment = content
                    )
                } else {
                    repository.updateComment(
                        productId = profileId,
                        commentId = analysisId,
                        comment = content
                    )
                }
                if (result.error.handleApiError())
                {
                    editState.value = ResultState2(
                        state = LoadState.ERROR
                    )
                    return@launch
                }
                // If there is no error but data is null, this throws and the catch below sets
                // ERROR.
                val analysis = requireNotNull(result.data).analysis
                analysis.viewType = 2
                editState.value = ResultState2(
                    result = analysis,
                    state = LoadState.SUCCESS
                )
                // An edit is announced through EventBus for other screens (and takes the edited
                // one's place in the local list, which the list shows again when it comes back);
                // a new analysis is put at the front of the local list instead.
                if (!analysisId.isNullOrEmpty()) {
                    // Only the entry with a matching id is swapped; if none matches, the list
                    // stays as it was.
                    analyses.replaceAll { if ((it as? AnalysisDetailData)?.id == analysisId) analysis else it }
                    analysisDataState.value = ResultState2(result = analyses.toList(), state = LoadState.SUCCESS)
                    val data = CommentEditData(
                        content,
                        analysis.functionList()
                    )
                    EventBus.post(
                        AnalysisEditEvent(
                            productId = profileId,
                            commentId = analysisId,
                            comment = content,
                            data = data,
                        )
                    )
                } else {
                    // Index 0 puts the new analysis above every fetched page.
                    analyses.add(0, analysis)
                    analysisDataState.value = ResultState2(
                        result = analyses.toList(),
                        state = LoadState.SUCCESS,
                    )
                }
            } catch (e: Throwable) {
                // Also covers exceptions from the repository calls, so the screen leaves LOADING
                // either way.
                editState.value = ResultState2(
                    state = LoadState.ERROR
                )
                Logger.logThrowable(TAG, e)
            }
        }
    }

    fun resetUpdateState() {
        // Each reset carries the current time as its token, so two resets in a row still differ in
        // that field.
        updateState.value = ResultState2(
            result = false,
            token = System.currentTimeMillis(),
        )
    }
}
