/*
 * Serves a profile's analysis feed. It pages analyses from the repository by cursor, sort and
 * range, and puts the pinned analysis first when the default sort is active. Each page is passed
 * to an AdInserter, and a snapshot of the list is published on uiState. `setProfileId` must be
 * called before collecting `observeAnalysisList`. `resetFilters` clears the paging state so the
 * next collection starts again from the first page.
 */
package pdb.app.user.profile.personality

import unnamed.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.end
import pdb.app.network.Result
import pdb.app.profilebase.comment.BaseCommentViewModel
import pdb.app.repo.analysis.ProfileAnalysis
import pdb.app.repo.analysis.ProfileAnalysisListResult
import pdb.app.repo.award.AwardSourcePin
import unnamed.AdInserter
import unnamed.AppComponent
import unnamed.AwardApi
import unnamed.ContentType as AwardSourceType
import unnamed.CommentItem as CommentFeedResult
import unnamed.ErrorHandling
import unnamed.DispatcherHub
import unnamed.LoadState
import unnamed.Logger
import unnamed.SortLabels

class ProfilePersonalityViewModel : BaseCommentViewModel() {

    private var profileId: String? = null

    /**
     * The default sort name. Comparing against it decides whether the pinned analysis heads the
     * list.
     */
    private var sort = SortLabels.sortFlagToName(1)
    private var range = "all"
    private var cursor: String? = null
    /**
     * Set once the server returns no next cursor. After that, collections emit an end event
     * without making a request.
     */
    private var endReached = false

    private var analysis: ProfileAnalysis? = null
    private val items = ArrayList<Any>()

    private val state = MutableStateFlow(UiEvent())
    val uiState: StateFlow<UiEvent> = state

    private val paging = AdInserter(startIndex = 3)

    /**
     * Holds the pinned-analysis request, so a second `loadAnalysis` call while it runs does
     * nothing.
     */
    private var loadJob: Job? = null

    fun getAnalysis2() = analysis

    private fun setAnalysis(value: ProfileAnalysis) {
        analysis = value
    }

    fun moveCommentToTop(comment: CommentFeedResult) {
        // If no comment with the same id is in the list, nothing changes and nothing is emitted.
        val pos = items.indexOfFirst { it is CommentFeedResult && it.id() == comment.id() }
        if (pos >= 0) {
            items.add(0, items.removeAt(pos))
            state.value = UiEvent(items = items.toList(), requestScrollToTop = true)
        }
    }

    fun loadAnalysis(profileId: String) {
        // A finished or cancelled job does not block the call, so the analysis can be fetched
        // again.
        if (loadJob?.isActive == true) return
        loadJob = launch {
            // The error is handled with the false flag and the response is still read. If there is
            // no data or no analysis, the list is left alone.
            val resp: Result<AwardSourcePin> = withContext(DispatcherHub.network()) {
                val api = AppComponent.retrofit().create(AwardApi::class.java)
                api.getSourceAwardPin(AwardSourceType.PROFILE.text, profileId).apply {
                    ErrorHandling.handleApiError(error, false)
                }
            }
            resp.data?.analysis?.let {
                setAnalysis(it)
                // the pinned analysis heads the list only in the default sort
                if (sort == SortLabels.sortFlagToName(1)) {
                    items.add(0, getAnalysis2()!!.copy())
                    state.value = state.value.copy(items = items.toList())
                }
            }
        }
    }

    fun setProfileId(profileId: String) {
        // The same id may be set again; only a different id after a non-empty one throws.
        if (!this.profileId.isNullOrEmpty() && profileId != this.profileId)
            throw RuntimeException("profileId already setup!!!")
        this.profileId = profileId
    }

    fun observeAnalysisList() = flow<UiEvent> {
        val id = profileId
        if (id.isNullOrEmpty())
            throw RuntimeException("unable to load analysis by null profile id")
        if (endReached) {
            emit(UiEvent.end())
            return@flow
        }
        emit(UiEvent(items = null, loadState = LoadState.LOADING))
        // Uses the cursor from the previous page, or null for the first page.
        val resp: ProfileAnalysisListResult = repository.submitReplyToComment(id, sort, range, cursor)
        if (ErrorHandling.handleApiError(resp.error)) {
            emit(UiEvent(items = null, loadState = LoadState.ERROR))
            return@flow
        }
        resp.data.apply ad@{
            // Stores the next cursor before items are appended. A null or empty value marks the
            // end at the end of this page.
            this@ProfilePersonalityViewModel.cursor = this@ad.cursor.nextCursor
            results.forEach {
                it.parseFunctions(null)
                it.viewCellType = 2
                it.profileId = this@ProfilePersonalityViewModel.profileId
            }
            // The list is empty only on the first page after creation or a reset, so the analysis
            // is added at most once per paging pass here.
            if (items.isEmpty() && sort == SortLabels.sortFlagToName(1)) {
                analysis?.also {
                    items.add(it)
                }
            }
            items.addAll(results)
            paging.fill(items)
            endReached = this@ProfilePersonalityViewModel.cursor.isNullOrEmpty()
            state.value = UiEvent(items = items.toList())
            // Emits only this page's results, while `state` carries the whole list. For example, a
            // null cursor with an empty list gives EMPTY, a null cursor with a non-empty list
            // gives NO_MORE, and otherwise the state is NONE.
            emit(
                UiEvent(results, loadState = if (endReached) if (items.isEmpty()) LoadState.EMPTY else LoadState.NO_MORE else LoadState.NONE)
            )
        }
    }.catch { e ->
        Logger.error(TAG, e)
        // Any exception becomes an ERROR event, including the one thrown for a missing profile id.
        emit(UiEvent(items = null, loadState = LoadState.ERROR))
    }

    /**
     * Emits no state and does not cancel `loadJob`. Callers must collect `observeAnalysisList`
     * again to reload.
     */
    fun resetFilters(sort: String, range: String) {
        this.sort = sort

        this.cursor = null
        this.endReached = false
        this.items.clear()
        this.paging.reset()
        this.range = range
    }

    companion object {
        private const val TAG = "ProfilePersonalityVM"
    }
}
