/*
 * Runs searches through the search API and turns each response into load states for the UI. Top
 * results go into a state flow, and each category has its own paging flow. The users, boards,
 * sub-category and profile searches each keep their own cursor, which moves forward on every
 * successful page; resetCursors and performSearch send all of them back to the first page. Up to
 * four recent keywords live in an access-ordered map and are saved per user as a JSON list, newest
 * first.
 */
package pdb.app.search.result
import unnamed.errorStateOf

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.personality.api.PlanetFiltersResult
import pdb.app.search.bean.TopSearchResult
import unnamed.ApiClientProvider
import unnamed.AdInserter
import unnamed.SearchApi as ApiService
import unnamed.BoardsState
import unnamed.LoadState
import unnamed.Logger
import unnamed.MmkvStore
import unnamed.ResultState2
import unnamed.SubCatsState
import unnamed.TopResultState
import unnamed.UsersState
import unnamed.emptyStateOf
import unnamed.gson
import unnamed.handleApiError
import unnamed.loadingStateOf
import unnamed.logError
import unnamed.successStateOf
import unnamed.toItems
import unnamed.track

internal class SearchResultViewModel(val userId: String) {
    /**
     * Paging cursors start at "0" for the first page. Only the matching paging flow moves each one
     * forward, and only after a successful response, so a failed call retries the same page.
     */
    private var searchCursor: String = "0"
    private var profileCursor: String = "0"
    private var subCatCursor: String = "0"
    private var boardCursor: String = "0"
    private var userCursor: String = "0"

    // access-ordered, so the least recently used keyword is evicted first
    private val recentKeywords = LinkedHashMap<String, String>(4, 1f, true)

    /**
     * The Retrofit service is lazy, so it is created on first use rather than when the view model
     * is built.
     */
    val apiService by lazy { ApiClientProvider.retrofit().create(ApiService::class.java) }
    /**
     * Only searchProfiles uses this, calling fill on each page before it is emitted.
     */
    private val profileList = AdInserter(15, 6)

    /**
     * Starts with no items, LoadState.NONE and an empty query until performSearch runs.
     */
    private val uiMutableLiveData: MutableStateFlow<TopResultState> =
        MutableStateFlow(
            TopResultState(
                null,
                LoadState.NONE,
                ""
            )
        )
    val uiStateFlow: StateFlow<TopResultState> = uiMutableLiveData

    fun searchUsers(keyword: String): Flow<UsersState> = flow {
        // An empty keyword emits an empty state without a network call and leaves userCursor as it
        // is.
        if (keyword.isEmpty()) {
            emit(UsersState(null))
            return@flow
        }

        val result = apiService.searchUsers(keyword, userCursor)
        
        if (handleApiError(result.error, false)) {
            emit(UsersState(null, LoadState.ERROR))
            return@flow
        } else {
            userCursor = result.data.cursor.nextCursor
            // A count of zero or less means EMPTY. Otherwise the cursor decides whether more pages
            // follow.
            val loadState = if (result.data.count <= 0) LoadState.EMPTY else result.data.cursor.toState()
            emit(UsersState(result.data.results, state = loadState))
        }
    }

    fun resetProfileCursor() {
        profileCursor = "0"
    }

    /**
     * Call this before a new query so every paging flow starts again from page "0".
     */
    fun resetCursors() {
        searchCursor = "0"
        resetProfileCursor()
        subCatCursor = "0"
        boardCursor = "0"
        userCursor = "0"
    }

    suspend fun fetchTopSearch(query: String): TopSearchResult {
        return apiService.searchTop(query)
    }

    suspend fun reloadTopSearch(query: String): TopSearchResult {
        resetCursors()
        return apiService.searchTop(query)
    }

    fun saveRecentKeywords() {
        // Saves the newest-first list under the user's key, so restoreRecentKeywords must reverse
        // it back into map order.
        MmkvStore.store.value.putString(recentKeywordsKey(), gson().toJson(getRecentKeywords()))
    }

    suspend fun addRecentKeyword(keyword: String): List<String> {
        if (!keyword.isBlank()) {
            // Because the map is access-ordered, putting a keyword that is already there moves it
            // to the newest end without growing the map.
            recentKeywords[keyword] = keyword
            if (recentKeywords.size > 4) {
                // The reversed list ends with the map's head, which is the least recently used
                // entry. After adding a, b, c and d, adding e gives [e, d, c, b, a], so a is
                // evicted.
                val oldest = getRecentKeywords().lastOrNull()
                if (oldest != null) {
                    recentKeywords.remove(oldest)
                }
            }
            withContext(Dispatchers.IO) {
                saveRecentKeywords()
            }
        }
        return getRecentKeywords()
    }

    suspend fun performSearch(query: String, reportEmptyResult: Boolean) {
        // Cursors are reset before anything else, so later paging calls for this query start from
        // the first page.
        resetCursors()
        try {
            uiMutableLiveData.value = TopResultState(
                null,
                LoadState.LOADING,
                query
            )
            // The fetch runs on the IO dispatcher, while state updates stay in the caller's
            // context.
            val result = withContext(Dispatchers.IO) {
                fetchTopSearch(query)
            }

            if (handleApiError(result.error)) {
                uiMutableLiveData.value = TopResultState(
                    null,
                    LoadState.ERROR,
                    query
                )
                
                return
            } else {
                val items = result.toItems()
                val loadState = if (items.isEmpty()) {
                    // An empty result is tracked only when the caller asks for it. The state is
                    // EMPTY either way.
                    if (reportEmptyResult) {
                        track("searchEmptyResult") {
                            putString("query", query)
                        }
                    }
                    LoadState.EMPTY
                } else {
                    LoadState.NONE
                }
                uiMutableLiveData.value = TopResultState(
                    items,
                    loadState,
                    query
                )
            }
        } catch (e: Throwable) {
            Logger.error("PDB_SEARCH", e)

            // Cancellation is logged but does not set ERROR, so the state stays at the LOADING
            // value set above.
            if (e !is CancellationException) {
                uiMutableLiveData.value = TopResultState(
                    null,
                    LoadState.ERROR,
                    query
                )
            }
        }
    }

    suspend fun loadSearchConfig(): Flow<ResultState2<PlanetFiltersResult>> = flow {
        // Emits loading first, then any cached filters, then fresh data from the network. A
        // collector may therefore get two success states.
        emit(ResultState2.loadingStateOf())

        val currentApi = "/api/v2/search/filters"

        val localData = Cache.loadFromCache<PlanetFiltersResult>(Cache.Type.RESPONSE, currentApi)
        if (localData != null) {
            emit(ResultState2.successStateOf(localData))
        }

        val result = apiService.getSearchFilters()
        
        // On an API error the flow just ends, so the cached success, if any, remains the last
        // state.
        if (handleApiError(result.error)) {
            // Continue with cached data if available
            return@flow
        } else {
            val data = result.data ?: return@flow

            emit(ResultState2.successStateOf(data))

            // The cache is written after the fresh data is emitted, so the next call can serve it
            // right away.
            Cache.save(
                data,
                Cache.Type.RESPONSE,
                currentApi
            )
        }
    }.catch { e ->
        logError(e)
        // Any exception thrown upstream is logged and turned into a final empty state instead of
        // reaching the collector.
        emit(ResultState2.emptyStateOf())
    }

    suspend fun fetchSearchConfig() = apiService.getSearchFilters()

    fun getRecentKeywords(): List<String> {
        // Map order runs from least to most recently used, so reversing it gives a newest-first
        // list.
        return recentKeywords.keys.toList().reversed()
    }

    fun clearRecentKeywords(): List<String> {
        recentKeywords.clear()
        // Clears both the in-memory map and the stored copy, and returns an empty list for the UI
        // to show.
        MmkvStore.store.value.remove(recentKeywordsKey())
        return emptyList()
    }

    fun restoreRecentKeywords(): List<String>? {
        val json = MmkvStore.store.value.decodeString(recentKeywordsKey())
        // Nothing stored, or nothing that parses, gives null. The in-memory map is then left as it
        // is and null is returned.
        val list: List<String>? = gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
        
        if (list != null) {
            recentKeywords.clear()
            // Keys and values are the same string; the stored list is newest first, so it is
            // restored in reverse to leave the newest at the tail of the access order, which the
            // next getRecentKeywords reverses.
            val stringPairs = list.reversed().map { it to it }
            recentKeywords.putAll(stringPairs)
        }
        return list
    }

    fun recentKeywordsKey(): String {
        // The user id in the key keeps each user's recent keywords separate.
        return "key_recent_searches_" + userId
    }

    fun removeRecentKeyword(text: String): List<String> {
        recentKeywords.remove(text)
        return getRecentKeywords()
    }

    fun searchBoard(keyword: String): Flow<BoardsState> = flow {
        if (keyword.isEmpty()) {
            emit(BoardsState(null))
            return@flow
        }
        val result = apiService.searchBoards(keyword, boardCursor)
        
        if (handleApiError(result.error, false)) {
            emit(BoardsState(null, LoadState.ERROR))
            return@flow
        } else {
            boardCursor = result.data.cursor.nextCursor
            val loadState = if (result.data.count <= 0) LoadState.EMPTY else result.data.cursor.toState()
            emit(BoardsState(result.data.results, state = loadState))
        }
    }

    fun searchSubCat(keyword: String): Flow<SubCatsState> = flow {
        if (keyword.isEmpty()) {
            emit(SubCatsState(null))
            return@flow
        }

        // Unlike the users and boards flows, exceptions here are caught and emitted as an ERROR
        // state.
        try {
            val result = apiService.searchSubCats(keyword, subCatCursor)
            
            if (handleApiError(result.error, false)) {
                emit(SubCatsState(null, LoadState.ERROR))
            } else {
                subCatCursor = result.data.cursor.nextCursor
                val loadState = if (result.data.count <= 0) LoadState.EMPTY else result.data.cursor.toState()
                emit(SubCatsState(result.data.results, state = loadState))
            }
        } catch (e: Throwable) {
            emit(SubCatsState(null, state = LoadState.ERROR))
            Logger.error("PDB_SEARCH", e)
        }
    }

    fun searchProfiles(keyword: String, pid: String?, catID: String?): Flow<UiEvent> = flow {
        // Searching needs at least one of keyword, pid or catID. If all are empty, a null event is
        // emitted with no call.
        if (keyword.isEmpty() && pid.isNullOrEmpty() && catID.isNullOrEmpty()) {
            emit(UiEvent(null))
            return@flow
        }

        // The page size is fixed at 15.
        val result = apiService.searchProfiles(keyword, 15, profileCursor, pid, catID)
        if (handleApiError(result.error, false)) {
            emit(UiEvent(null, LoadState.ERROR))
            return@flow
        } else {
            profileCursor = result.data.cursor.nextCursor
            // The results are copied into a mutable list of Any so that profileList.fill can
            // change them before they are emitted.
            val items = result.data.results.toMutableList<Any>()
            profileList.fill(items)
            val loadState = if (result.data.count <= 0) LoadState.EMPTY else result.data.cursor.toState()
            emit(UiEvent(items, loadState = loadState))
        }
    }

    companion object {
        /** 上报搜索对象 */
        fun trackSearch(objectType: String = "general", query: String) {
            track("searchObject") {
                putString("object", objectType)
                putString("query", query)
            }
        }
    }
}
