/*
 * Drives a GIF picker: typed keywords become debounced searches, trending GIFs fill the list when
 * no keyword is set, and the next page of results is added on request. observeState must be called
 * first, since it starts both collectors. One collector searches on keywords from submitKeyword,
 * and the other loads trending items from the cache and then the network. handleKeyword,
 * applySearchResult and search share currentKeyword, nextCursor and the two item lists. The
 * results are pushed into uiState.
 */
package pdb.app.fundation.giphy

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.launch
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import pdb.app.base.common.Cache
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.giphy.GiphyItem
import pdb.app.network.ResultCursor
import unnamed.GiphyEvent.SearchQuery
import unnamed.GiphyRepository
import unnamed.GiphyPickerState as GiphyUiState
import unnamed.GsonProvider
import unnamed.LoadState
import unnamed.LoadStateFactory
import unnamed.Logger
import unnamed.handleApiError

internal class GiphyPickerViewModel : BaseViewModel() {
    private val repository = GiphyRepository()
    /**
     * A replay of 1 hands the latest keyword to a collector that starts after it was sent, and
     * DROP_OLDEST means tryEmit never fails. A burst of keywords keeps only the newest.
     */
    private val keywordEvents = MutableSharedFlow<SearchQuery>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Holds the results for the current keyword: applySearchResult replaces them and search
     * appends pages to them.
     */
    private val searchItems = arrayListOf<GiphyItem>()
    /**
     * Shown whenever no keyword is set; it is refilled on each trending emission.
     */
    private val trendingItems = arrayListOf<GiphyItem>()
    private val uiState = MutableStateFlow(GiphyUiState())
    /**
     * Cursor for the next search page; null or empty means search() has nothing more to load.
     */
    private var nextCursor: String? = null
    /**
     * Set only by search(); it is used to skip overlapping page loads, and handleKeyword cancels
     * it.
     */
    private var searchJob: Job? = null
    /**
     * Matched against results as they arrive, so results for an older keyword are dropped.
     */
    private var currentKeyword: String? = null
    fun submitKeyword(keyword: String, ) {
        // confirm is always false here, so every keyword submitted this way waits the full 1000 ms
        // debounce.
        keywordEvents.tryEmit(SearchQuery(keyword = keyword, confirm = false))
    }

    fun state(): MutableStateFlow<GiphyUiState> {
        return uiState
    }

    /**
     * Builds the new state from the current value and replaces it.
     */
    private fun applyStateTransform(transform: (GiphyUiState) -> GiphyUiState) {
        uiState.value = transform(uiState.value)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            // Confirmed queries skip the debounce delay
            keywordEvents.distinctUntilChanged().onEach {
                // Runs before the debounce, so the loading or trending state shows at once, even
                // for keywords that the debounce later drops.
                handleKeyword(it)
            }.debounce { if (it.confirm) 0L else 1000L }.filter { it.keyword.trim().isNotEmpty() }
                .flatMapLatest { keyword ->
                    repository.searchFlow(keyword.keyword).filterNotNull()
                        .filter { currentKeyword == keyword.keyword }.buffer()
                }.buffer().collectLatest { applySearchResult(it) }
        }
        lifecycleOwner.lifecycleScope.launch {
            flow {
                val entity =
                    loadCachedTrending(true, Cache.Type.RESPONSE, "giphyTrending")
                // A cached copy is shown first, so the list fills before the network replies.
                entity?.let { emit(it) }
                val result = withContext(Dispatchers.IO) {
                    repository.fetchTrending()
                }
                // The error is reported. A result that carries an error is neither emitted nor
                // cached, so the cached items stay shown.
                if (!handleApiError(result.error)) {
                    emit(result)
                    Cache.save(result, Cache.Type.RESPONSE, "giphyTrending")
                }
            }.filterNotNull().collectLatest { cursorResult ->
                trendingItems.clear()
                trendingItems.addAll(cursorResult.data.result.orEmpty().filter { it.url.isNotEmpty() })
                // A trending update reaches the screen only while no keyword is set. Otherwise the
                // items are only stored, ready for when the keyword is cleared.
                if (currentKeyword == null || currentKeyword.isNullOrEmpty()) {
                    applyStateTransform {
                        it.copy(
                            loadState = LoadStateFactory.of(
                                trendingItems,
                                LoadState.SUCCESS
                            ), items = trendingItems.toList()
                        )
                    }
                }
            }
        }
    }

    private suspend fun handleKeyword(query: SearchQuery) {
        // A page load still running for the old keyword is cancelled, and the cursor is reset, so
        // search() cannot append a stale page.
        searchJob?.cancel()
        nextCursor = null
        currentKeyword = query.keyword
        // An empty keyword switches back to trending. A keyword with text marks the list as
        // loading and leaves the shown items unchanged until results arrive.
        if (query.keyword.isEmpty()) {
            withContext(Dispatchers.Main) {
                searchItems.clear()
                applyStateTransform {
                    it.copy(
                        loadState = LoadStateFactory.of(
                            trendingItems,
                            LoadState.SUCCESS
                        ),
                        items = trendingItems.toList()
                    )
                }
            }
        } else {
            applyStateTransform {
                it.copy(
                    loadState = LoadStateFactory.of(
                        trendingItems,
                        LoadState.LOADING
                    )
                )
            }
        }
        // The results are cleared in both branches, so the next search or page starts from an
        // empty list.
        searchItems.clear()
    }

    private suspend fun applySearchResult(search: ResultCursor<List<GiphyItem>>) {
        // The cursor is stored for search() to load the following page.
        nextCursor = search.data.cursor?.nextCursor
        searchItems.clear()
        // Items with an empty url are left out here and in the other lists.
        searchItems.addAll(search.data.result.orEmpty().filter { it.url.isNotEmpty() })
        withContext(Dispatchers.Main) {
            applyStateTransform {
                it.copy(
                    loadState = LoadStateFactory.of(
                        searchItems,
                        LoadState.RESET
                    ), items = searchItems.toList()
                )
            }
        }
    }

    private suspend fun loadCachedTrending(
        withLRU: Boolean,
        type: Cache.Type,
        filename: String
    ): ResultCursor<List<GiphyItem>>? {
        // Reads from the LRU cache or from a plain file, depending on withLRU. A missing file
        // gives null without reading.
        return withContext(Dispatchers.IO) {
            val json = try {
                val start = SystemClock.uptimeMillis()
                val json = if (withLRU) {
                    Cache.lru(type).read(filename)
                } else {
                    File(Cache.directory(type), filename).takeIf { it.exists() }?.let { file ->
                        FileInputStream(file).use {
                            String(it.readBytes())
                        }
                    }
                } ?: return@withContext null
                val obj: ResultCursor<List<GiphyItem>> =
                    GsonProvider.gson().fromJson(
                        json,
                        object : TypeToken<ResultCursor<List<GiphyItem>>>() {}.type
                    )
                Logger.debug("Cache") { "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - start}, obj = $obj" }
                obj
            } catch (t: Throwable) {
                // Any read or parse failure is logged and turns into null, so the caller simply
                // skips the cached step.
                Logger.error("Cache", t)
                null
            }
            json
        }
    }

    fun search() {
        val keyword = currentKeyword
        // Skips the call while a page load is running, which stops the same page from being loaded
        // twice.
        if (searchJob?.isActive == true) {
            return
        }
        if (!keyword.isNullOrEmpty()) {
            // No cursor means the last page has been reached.
            if (nextCursor.isNullOrEmpty()) {
                return
            }
            searchJob = launch {
                val nextSearch =
                    repository.searchFlow(keyword, nextCursor).filterNotNull()
                        .filter { keyword == currentKeyword }
                        .buffer().first()
                // Checked again after the fetch, because the keyword may have changed while it was
                // suspended. A page for an old keyword is discarded.
                if (keyword == currentKeyword) {
                    nextCursor = nextSearch.data.cursor?.nextCursor
                    // Adds the page to the existing results, where applySearchResult replaces
                    // them.
                    searchItems.addAll(nextSearch.data.result.orEmpty()
                        .filter { it.url.isNotEmpty() })
                    withContext(Dispatchers.Main) {
                        applyStateTransform {
                            it.copy(
                                loadState = LoadStateFactory.of(
                                    searchItems, LoadState.SUCCESS
                                ), items = searchItems.toList()
                            )
                        }
                    }
                }
            }
        }
    }
}
