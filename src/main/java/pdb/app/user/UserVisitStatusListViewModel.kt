/*
 * Holds a paged list of a user's visitors and publishes it through a single state flow.
 * fetchVisitors runs one load at a time by collecting visitorsFlow. Each run requests the page
 * after nextCursor in the current sort, appends the results to visitUsers and pushes a copy into
 * the state. Errors set the ERROR load state. changeSort resets the cursor, the end flag and the
 * list, and cancels a running load so the next fetch starts from the first page. The pro flag in
 * the state follows the user info stream.
 */
package pdb.app.user

import unnamed.launch
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loading
import pdb.app.base.ui.noMoreData
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.repo.user.VisitorHeader
import pdb.app.repo.user.Visitor
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.UserApi
import unnamed.UserRepo
import unnamed.handleError
import unnamed.logError
import unnamed.loadStateOf as resolveLoadState

class UserVisitStatusListViewModel : UserViewModel() {

    data class UiState(
        val visitUsers: List<Visitor>? = null,
        val header: VisitorHeader? = null,
        val isPro: Boolean = false,
        val filterTabIndex: Int = 0,
        val loadState: LoadState = LoadState.NONE,
    )

    /**
     * isPro is seeded from UserContext.isPro() so the first state has a value before the user info
     * stream in init emits.
     */
    private val uiStateFlow = MutableStateFlow(UiState(isPro = UserContext.isPro(), filterTabIndex = 0))
    /**
     * Collects every page loaded under the current sort; the state gets toList copies, so later
     * appends leave lists already published unchanged.
     */
    private val visitUsers = ArrayList<Visitor>()

    val uiState: StateFlow<UiState> = uiStateFlow

    /**
     * Null requests the first page; each response sets it, and changeSort clears it.
     */
    private var nextCursor: String? = null
    private var noMore = false
    private var sortOrder = "NEW"
    private var loadJob: Job? = null

    private val apiService by lazy { ApiClientProvider.retrofit().create(UserApi::class.java) }
    private val dataSource by lazy { UserRepo() }

    init {
        userContext.badges().resetBadge("visitor")
        launch {
            userContext.userInfoFlow().filterNotNull()
                .map { it.isProUser() }
                .collectLatest { isPro ->
                    uiStateFlow.update { it.copy(isPro = isPro) }
                }
        }
    }


    fun fetchVisitors(userId: String) {
        // A call made while a load is still running is ignored, so the same cursor is not
        // requested twice.
        if (loadJob?.isActive == true) return
        loadJob = launch {
            visitorsFlow(userId = userId)
                .catch { error ->
                    error.logError()
                    uiStateFlow.update { it.copy(loadState = LoadState.ERROR) }
                }
                .collectLatest { }
        }
    }

    fun visitorsFlow(userId: String): Flow<UiEvent> = flow {
        // After the last page has been seen, no request is made; the state is refreshed and a
        // no-more event is emitted instead.
        if (noMore) {
            uiStateFlow.update { it.copy(loadState = resolveLoadState(visitUsers, LoadState.NO_MORE)) }
            emit(UiEvent.noMoreData())
            return@flow
        } else {
            emit(UiEvent.loading())
        }

        uiStateFlow.update { it.copy(loadState = LoadState.LOADING) }
        val pageResp = apiService.getVisitUsers(
            userId,
            nextCursor,
            sortOrder
        )
        pageResp.error.handleError(false)

        // A response without data throws here, and the catch in fetchVisitors turns that into the
        // ERROR state.
        noMore = pageResp.data!!.cursor.isNoMore
        nextCursor = pageResp.data!!.cursor.nextCursor


        val users = pageResp.data!!.results.map {
            // Each item is stamped with the current pro flag, and isDate is true only under the
            // "NEW" sort, false under any other.
            val isPro = UserContext.isPro()
            val isSortNew = sortOrder == "NEW"
            it.copy(isPro = isPro, isDate = isSortNew)
        }
        visitUsers.addAll(users)
        val loadState = if (noMore) {
            resolveLoadState(visitUsers, LoadState.NO_MORE)
        } else {
            resolveLoadState(visitUsers, LoadState.SUCCESS)
        }
        uiStateFlow.update {
            it.copy(
                visitUsers = visitUsers.toList(),
                header = it.header ?: pageResp.data!!.header,
                loadState = loadState
            )
        }
        emit(UiEvent(items = users, loadState = loadState))
    }

    fun changeSort(sort: String): Boolean {
        // Picking the sort already in use returns false and keeps the loaded list; true means the
        // list was reset.
        if (sortOrder == sort) return false
        sortOrder = sort
        nextCursor = null
        noMore = false
        // Cancelling stops a page from the old sort from being appended after the list is cleared.
        loadJob?.cancel()
        visitUsers.clear()
        uiStateFlow.update {
            it.copy(
                visitUsers = emptyList(),
                // Tab 0 shows the "NEW" sort, tab 1 any other sort
                filterTabIndex = if (sortOrder == "NEW") 0 else 1,
            )
        }
        return true
    }
}
