/*
 * Drives an explore screen made of board-type tabs and a paged list of boards for the selected
 * tab. Both the tabs and the first board page are shown from the response cache first, then
 * replaced by network results, which are saved back. selectTab resets paging and cancels any
 * running load, and loadBoards then runs boardFlow, which appends each page to boards and
 * publishes the whole list. A bus observer updates the join state of a board already on screen.
 */
package pdb.app.profilebase.board.explore
import unnamed.noneStateOf

import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiState
import pdb.app.base.ui.error
import pdb.app.base.ui.loading
import pdb.app.base.ui.noMore
import pdb.app.base.ui.refreshing
import pdb.app.common.UserViewModel
import pdb.app.repo.board.Board
import pdb.app.repo.board.BoardType
import unnamed.AppComponent
import unnamed.BoardApi
import unnamed.FilterTab as BoardTab
import unnamed.ErrorChannel
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.JoinBoardBusEvent
import unnamed.Logger
import unnamed.ResultState2 as ResultState
import unnamed.setErrorState
import unnamed.setLoadingStateIfEmpty
import unnamed.setSuccessValue
import unnamed.toLoadState

class ExploreBoardViewModel : UserViewModel() {

    private val boardApi: BoardApi by lazy { AppComponent.retrofit().create(BoardApi::class.java) }

    private val _tabState = MutableStateFlow(ResultState.noneStateOf<TabData>())
    val tabState: StateFlow<ResultState<TabData>> = _tabState

    /**
     * Paging state is taken from each response's cursor and cleared by selectTab; a null
     * nextCursor means the first page.
     */
    private var noMore: Boolean = false
    private var nextCursor: String? = null

    /**
     * Stays empty until a tab is selected; boardFlow only emits loading while it is empty.
     */
    private var selectedTabId: String = ""
    /**
     * Accumulates every page fetched for the current tab; boardsState publishes a copy of it.
     */
    private val boards = ArrayList<Board>()

    private val _boardsState = MutableStateFlow(ResultState.noneStateOf<List<FeedItem>>())
    val boardsState: StateFlow<ResultState<List<FeedItem>>> = _boardsState

    /**
     * Kept so loadBoards skips a concurrent load and selectTab can cancel the old one.
     */
    private var loadJob: Job? = null

    private var busJob: Job? = null

    fun loadTabs() {
        launch {
            try {
                _tabState.setLoadingStateIfEmpty()
                val cached = withContext(Dispatchers.IO) {
                    val key = "explore_board_types"
                    cacheReadTypes(true, Cache.Type.RESPONSE, key)
                }
                // Cached tabs carry no default id; the network result below supplies it.
                cached?.let {
                    _tabState.setSuccessValue(TabData(it.toTabs()))
                }

                val result = boardApi.fetchTypes(true)
                val e = result.error
                if (ErrorChannel.handleApiError(e)) {
                    _tabState.setErrorState()
                    return@launch
                }

                val data = result.data ?: return@launch
                val tabs = data.boardTypes.toTabs()
                _tabState.setSuccessValue(TabData(tabs, data.defaultTopic.boardTypeID))

                // The default tab is only picked when nothing is selected yet, so a reload keeps
                // the user's tab. If no tab matches the default id, no boards are loaded here.
                if (selectedTabId.isEmpty()) {
                    val pu = tabs.firstOrNull { it.id() == data.defaultTopic.boardTypeID }
                    if (pu != null) {
                        selectTab(pu)
                        loadBoards()
                    }
                }

                // Saved under the same key that cacheReadTypes reads above.
                Cache.save(data.boardTypes, Cache.Type.RESPONSE, "explore_board_types")

            } catch (t: Throwable) {
                _tabState.setErrorState()
                Logger.error(TAG, t)
            }
        }

        // Only one bus observer is kept, even if loadTabs is called again.
        if (busJob?.isActive != true) busJob = launch {
            EventBus.observe { event ->
                if (event is JoinBoardBusEvent) {
                    // Works on the published list rather than boards, and copies the board before
                    // changing it, so the item in the old list is left unchanged.
                    val list = _boardsState.value.value
                    if (list != null) {
                        val index = list.indexOfFirst { item -> item.id == event.boardId }
                        if (index >= 0) {
                            val board = (list[index] as? Board)?.copy()
                            if (board != null) {
                                board.updateJoinState(event.state)
                                _boardsState.update { state ->
                                    state.copy(result = list.toMutableList().also { items -> items[index] = board })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one page load. It emits noMore when paging has ended, loading when no tab is chosen,
     * and otherwise refreshing, followed by the fetched page with its load state.
     */
    fun boardFlow(): Flow<UiState<Board>> = flow {
        if (noMore) {
            emit(UiState.noMore())
            return@flow
        }

        if (selectedTabId.isEmpty()) {
            emit(UiState.loading())
            return@flow
        }

        emit(UiState.refreshing())

        val key = "explore_boards_with_type_$selectedTabId"

        // Only the first page is read from and saved to the cache
        val shouldLoadCache = nextCursor == null && boards.isEmpty()
        // For example, right after selectTab nextCursor is null and boards is empty, so the cached
        // page shows at once. Once nextCursor is set, the cache is skipped.
        if (shouldLoadCache) {
            val cache = withContext(Dispatchers.IO) {
                cacheReadBoards(true, Cache.Type.RESPONSE, key)
            }
            if (cache != null) {
                // Cached boards are not added to boards, so the network page below replaces them
                // in boardsState instead of being appended after them.
                _boardsState.setSuccessValue(cache)
                emit(UiState.loading())
            }
        }

        val result = AppComponent.retrofit().create(BoardApi::class.java).fetchBoards(selectedTabId, nextCursor)

        if (ErrorChannel.handleApiError(result.error)) {
            emit(UiState.error())
            return@flow
        }

        // Null data ends the flow without changing the paging state.
        val data = result.data ?: return@flow
        noMore = data.cursor.isNoMore
        nextCursor = data.cursor.nextCursor

        // Every fetched board gets viewStyle 1 before it is stored.
        val list = data.topics.map { it.copy(viewStyle = 1) }
        boards.addAll(list)
        // boardsState gets the full accumulated list, while the emitted UiState carries only this
        // page.
        _boardsState.value = ResultState(result = boards.toList(), state = boards.toLoadState())
        emit(UiState(list, boards.toLoadState()))

        if (shouldLoadCache) {
            Cache.save(boards, Cache.Type.RESPONSE, key)
        }
    }

    /**
     * Resets paging so the next loadBoards starts from the first page of the new tab. It also
     * records the choice in the tab state's defaultTopicID, but it does not start a load itself.
     */
    fun selectTab(filterTab: BoardTab) {
        selectedTabId = filterTab.id()
        _tabState.update {
            it.copy(result = it.value?.copy(defaultTopicID = filterTab.id()))
        }
        noMore = false
        boards.clear()
        nextCursor = null

        loadJob?.cancel()
    }

    fun loadBoards() {
        // A call made while a load is running is ignored, so the same cursor is not fetched twice.
        if (loadJob?.isActive == true) return

        loadJob = launch {
            // Collecting with no action runs the flow only for its effects on boardsState and the
            // paging fields.
            boardFlow().collect()
        }
    }

    fun List<BoardType>.toTabs() = map {
        BoardTypeTab(it.id, it.name)
    }

    /**
     * defaultTopicID marks the selected tab; it is null for tabs built from the cache.
     */
    data class TabData(
        val types: List<BoardTab>,
        val defaultTopicID: String? = null,
    )

    /**
     * Adapts a board type's id and name to the BoardTab interface used by the tab UI.
     */
    data class BoardTypeTab(
        private val id: String,
        private val name: String,
    ) : BoardTab {
        override fun id(): String {
            return id
        }

        override fun name(): String {
            return name
        }
    }
}
