/*
 * Pages three per-user lists from the repository: analyses, analysis replies and vote-result
 * profiles. Each list has its own sort, cursor, end flag, accumulated list and total. Each load
 * function returns a cold flow that emits LOADING, fetches the page at the current cursor, appends
 * it to a private list, publishes a copy to a StateFlow, and emits the new page with a load state.
 * A reset clears the cursor, end flag and list, so the next load starts again from the first page.
 * Nothing synchronizes this state, so overlapping collections of the same load flow would
 * interleave their updates.
 */
package pdb.app.user.personality

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.profilebase.comment.BaseCommentViewModel
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.analysis.ReplyResult
import pdb.app.repo.profile.Profile
import unnamed.AnalysisRepository
import unnamed.handleApiError
import unnamed.LoadState
import unnamed.Logger
import unnamed.SortLabels
import unnamed.resultLoadState

internal class UserPersonalityInfoViewModel : BaseCommentViewModel() {

    /**
     * 分析列表
     */
    val analysisTotalFlow: StateFlow<Int?>
        get() = _analysisTotalFlow

    /**
     * Starts at 0 rather than null, so observers see a count before the first page arrives.
     */
    private val analysisTotalState = MutableStateFlow<Int?>(0)
    private val _analysisTotalFlow: StateFlow<Int?> = analysisTotalState

    private var analysisSort = SortLabels.sortFlagToName(1)
    private var analysisNoMore = false
    /**
     * A null cursor marks the next request as the first page. That is the only case in which the
     * total is written.
     */
    private var analysisCursor: String? = null

    private val analyses = mutableListOf<AnalysisDetailData>()
    /**
     * Collectors receive `analyses.toList()` copies, so every page publishes a new list instance
     * instead of the mutable accumulator.
     */
    private val analysesState = MutableStateFlow<List<AnalysisDetailData>>(listOf())
    val analysesFlow: StateFlow<List<AnalysisDetailData>> = analysesState

    fun loadAnalyses(userId: String): Flow<UiEvent> = flow {
        // Once the end is reached, each call emits NO_MORE without a network request until
        // setAnalysisSort clears the flag.
        if (analysisNoMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        emit(UiEvent(loadState = LoadState.LOADING))
        
        val result = repository.fetchReplyList(userId, analysisSort, analysisCursor)
        // On an API error the cursor, list and flags stay unchanged, so the next call retries the
        // same page. The toast is suppressed because the ERROR event goes to the caller.
        if (result.error.handleApiError(showToast = false)) {
            emit(UiEvent(loadState = LoadState.ERROR))
            return@flow
        } 
        // Only the first page sets the total. For example, with total 40, later pages leave it at
        // 40 even if they report other values.
        if (analysisCursor == null) analysisTotalState.value = result.data!!.total ?: 0
        analysisNoMore = result.data!!.isNoMore()
        analysisCursor = result.data!!.cursor.nextCursor
        analyses.addAll(result.data!!.analyses ?: emptyList())
        analysesState.value = analyses.toList()
        // The event carries only the newly fetched page, while `resultLoadState` also sees the
        // whole accumulated list.
        emit(UiEvent(result.data!!.analyses, resultLoadState(result, analyses)))
    }.catch {
        Logger.e(TAG, it)
        emit(UiEvent(loadState = LoadState.ERROR))
    }

    fun setAnalysisSort(sort: String) {
        // `analysesState` is not cleared here, so the old list stays visible until the next load
        // publishes the new first page.
        analysisCursor = null
        analysisSort = sort
        analysisNoMore = false
        analyses.clear()
    }


    /**
     * 分析回复列表
     */

    private val replyTotalState = MutableStateFlow<Int?>(0)
    private val _replyTotalFlow: StateFlow<Int?> = replyTotalState

    private var replySort = SortLabels.sortFlagToName(1)
    private var replyCursor: String? = null
    private var replyNoMore = false

    private val replies = mutableListOf<ReplyResult>()
    private val repliesState = MutableStateFlow<List<ReplyResult>>(listOf())
    val repliesFlow: StateFlow<List<ReplyResult>> = repliesState

    fun loadReplies(userId: String): Flow<UiEvent> = flow {
        if (replyNoMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        emit(UiEvent(loadState = LoadState.LOADING))
        
        val result = repository.fetchSystemDetails(userId, replySort, replyCursor)
        if (result.error.handleApiError(showToast = false)) {
            emit(UiEvent(loadState = LoadState.ERROR))
            return@flow
        }

        // As with analyses, the total comes only from the first page of the current sort.
        if (replyCursor == null) replyTotalState.value = result.data!!.total ?: 0

        // 每条回复都标记为来自分析
        val data2add = result.data!!.analysisReplies?.map {
            it.copy(isFromAnalysis = true)
        } ?: listOf()
        replyNoMore = result.data!!.isNoMore()
        replyCursor = result.data!!.cursor.nextCursor
        replies.addAll(data2add)
        repliesState.value = replies.toList()
        // Emits the marked copies rather than the raw server items, matching what was appended to
        // `replies`.
        emit(UiEvent(data2add, resultLoadState(result, replies)))
    }.catch {
        Logger.e(TAG, it)
        emit(UiEvent(loadState = LoadState.ERROR))
    }

    fun setReplySort(sort: String) {
        replyCursor = null
        replySort = sort
        replyNoMore = false
        replies.clear()
    }

    /**
     * 投票结果
     */

    val typingTotalFlow: StateFlow<Int?>
        get() = _typingTotalFlow

    private val typingTotalState = MutableStateFlow<Int?>(0)
    private val _typingTotalFlow: StateFlow<Int?> = typingTotalState

    private var typingSort = SortLabels.sortFlagToName(2)
    private var typingCursor: String? = null
    private var typingNoMore = false

    private val typingProfiles = mutableListOf<Profile>()
    private val typingState = MutableStateFlow<List<Profile>>(listOf())
    val typingFlow: StateFlow<List<Profile>> = typingState

    fun loadTyping(userId: String): Flow<UiEvent> = flow {
        if (typingNoMore) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        emit(UiEvent(loadState = LoadState.LOADING))
        
        // Unlike the other two requests, this one passes no sort, only the user and cursor.
        val result = repository.fetchVoteResult(userId, typingCursor)
        if (result.error.handleApiError(showToast = false)) {
            emit(UiEvent(loadState = LoadState.ERROR))
            return@flow
        }

        if (typingCursor == null) typingTotalState.value = result.data!!.total ?: 0

        typingNoMore = result.data!!.isNoMore()
        typingCursor = result.data!!.cursor.nextCursor
        typingProfiles.addAll(result.data!!.profiles ?: emptyList())
        typingState.value = typingProfiles.toList()
        emit(UiEvent(result.data!!.profiles, resultLoadState(result, typingProfiles)))
    }.catch {
        Logger.e(TAG, it)
        emit(UiEvent(loadState = LoadState.ERROR))
    }

    /**
     * `typingState` and the total keep their old values until the next first-page load replaces
     * them.
     */
    fun resetTyping() {
        typingCursor = null
        typingNoMore = false
        typingProfiles.clear()
    }

}
