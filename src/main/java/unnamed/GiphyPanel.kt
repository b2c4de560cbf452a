/*
 * Runs a GIF picker list for a host input: it shows trending GIFs when there is no keyword and
 * search results while the user types. Queries pass through a one-slot shared flow, then dedupe,
 * debounce, filter and transformLatest steps, so only the newest keyword's results reach the
 * adapter. The keyword field is shared state: the search pipeline writes it, and the trending and
 * greeting collectors read it. Trending, greeting and search results each have their own list, and
 * the adapter always gets a copy. Every coroutine runs in the owner's lifecycle scope.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.giphy.GiphyItem
import pdb.app.common.giphy.GiphyPickerAdapter
import pdb.app.network.ResultCursor

class GiphyPanel(
    private val lifecycleOwner: LifecycleOwner,
    private val giphyLoader: GiphyRepository,
    private val gifList: RecyclerView,
    private val gifAdapter: GiphyPickerAdapter,
    val entrance: Entrance,
) {
    private var keyword = ""
    var searchEnabled = true
    private val scope = lifecycleOwner.lifecycleScope

    /**
     * One replayed slot plus one extra slot with DROP_OLDEST means tryEmit never fails, and a
     * burst of keystrokes keeps only the newest requests.
     */
    private val queryChannel = MutableSharedFlow<QueryRequest>(1, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Because isConfirm is part of equality, typing "cat" and then confirming "cat" gives two
     * distinct requests, and the confirm one skips the delay.
     */
    data class QueryRequest(val keyword: String, val isConfirm: Boolean)

    private val trendingGifs = ArrayList<GiphyItem>()
    private val confirmedGifs = ArrayList<GiphyItem>()
    private val searchGifs = ArrayList<GiphyItem>()
    var loading = false
        private set
    private var shown = false

    init {
        gifList.visibility = View.GONE

        lifecycleOwner.lifecycleScope.launch {
            (
                queryChannel.distinctUntilChanged().onEach {
                    // This runs before debounce, so keyword changes at once and clearing the text
                    // puts trending back on screen without waiting.
                    keyword = it.keyword
                    if (it.keyword.isEmpty()) withContext(Dispatchers.Main) {
                        gifAdapter.submitDataList(trendingGifs.toList())
                    }
                    searchGifs.clear()
                }.debounce {
                    // Confirmed queries skip the typing delay
                    if (it.isConfirm) 0L else 1000L
                }.filter {
                    // A blank keyword such as "  " stops here, but onEach has already stored it,
                    // and trending is not resubmitted because it is not empty.
                    entrance.isAllowed() && it.keyword.trim().isNotEmpty()
                }.transformLatest { request ->
                    loading = false
                    val searchFlow = giphyLoader.searchFlow(request.keyword).filterNotNull()
                        .filter { keyword == request.keyword }
                    emitAll(searchFlow)
                }
            ).collectLatest {
                searchGifs.clear()
                searchGifs.addAll(it.data.result.orEmpty())
                withContext(Dispatchers.Main) {
                    gifAdapter.submitDataList(searchGifs.toList())
                }
            }
        }
    }

    fun hide() {
        gifList.visibility = View.GONE
    }

    fun loadGifs() {
        loading = true
        scope.launch {
            val flow = giphyLoader.greetingFlow().filter {
                searchEnabled && keyword.isEmpty() && !entrance.isAllowed()
            }
            flow.collectLatest {
                confirmedGifs.clear()
                confirmedGifs.addAll(it.data.result.orEmpty())
                gifAdapter.submitDataList(confirmedGifs.toList())
                gifList.visibility = View.VISIBLE
                loading = false
            }
        }
    }

    fun loadCachedTrending() {
        // Trending is fetched only once per panel, and later calls keep the list already held.
        if (trendingGifs.isNotEmpty()) return
        loading = false
        scope.launch {
            val localFlow = flow {
                val localCursor = Cache.loadFromCache<ResultCursor<List<GiphyItem>>>(
                    Cache.Type.RESPONSE,
                    "giphyTrending",
                    withLRU = true,
                )

                // The cached cursor is emitted first, so a list can appear before the network
                // answers.
                if (localCursor != null) {
                    emit(localCursor)
                }

                val remoteCursor = withContext(Dispatchers.IO) {
                    giphyLoader.fetchTrending()
                }

                // The remote cursor is still emitted after its error is passed on, and no toast is
                // asked for.
                handleApiError(remoteCursor.error, showToast = false)

                emit(remoteCursor)

                // The save uses the same key as the load, so the next loadCachedTrending starts
                // from this response.
                Cache.save(
                    obj = remoteCursor,
                    type = Cache.Type.RESPONSE,
                    key = "giphyTrending",
                )
            }.filterNotNull().filter {
                // Trending results stop updating the list once a keyword has been typed.
                entrance.isAllowed() && keyword.isEmpty()
            }
            localFlow.collectLatest {
                trendingGifs.clear()
                trendingGifs.addAll(it.data.result.orEmpty())
                gifAdapter.submitDataList(trendingGifs.toList())
                gifList.visibility = View.VISIBLE
            }
        }
    }

    fun show() {
        if (entrance.isAllowed()) {
            loadCachedTrending()
            gifList.visibility = View.VISIBLE
        } else {
            gifList.visibility = View.GONE
        }
        shown = true
    }

    fun searchGifs(keyword: String) {
        if (entrance.isAllowed() && searchEnabled) {
            // The request is dropped without notice when the entrance disallows it or
            // searchEnabled is false.
            queryChannel.tryEmit(QueryRequest(keyword, false))
        }
    }

    fun confirmSearch(keyword: String) {
        if (entrance.isAllowed() && searchEnabled) {
            queryChannel.tryEmit(QueryRequest(keyword, true))
        }
    }

    /** The input that hosts the panel: whether it is in GIF mode, and its search callbacks. */
    interface Entrance {
        /**
         * Gates showing, searching and trending loads.
         */
        fun isAllowed(): Boolean

        var onGiphyQuery: ((String) -> Unit)?
        var onGiphyQuerySubmit: ((String) -> Unit)?
        var inGifSearching: Boolean
        var onModeChanged: (() -> Unit)?
    }
}
