/*
 * Runs a Deezer music picker: it loads an editorial track list (cached copy first, then the
 * network), learns whether music is switched on, and runs a debounced, paged track search.
 * loadContent starts three coroutines that all write one MutableStateFlow of UiState through
 * updateState. submitSearch feeds a one-slot shared flow that the search pipeline reads, and
 * loadMoreSearch adds later pages by following nextUrl. The pipeline and the load-more flow share
 * tracks, nextUrl and currentRequest, and the flow must be reset by a new request before a page is
 * appended.
 */
package pdb.app.fundation.music

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.ui.BaseViewModel
import pdb.app.base.ui.UiEvent
import pdb.app.repo.deezer.DeezerTrack
import pdb.app.repo.deezer.EmptyDeezerTrack
import pdb.app.repo.deezer.Track
import unnamed.ApiClientProvider
import unnamed.DeezerApi
import unnamed.LoadState
import unnamed.Logger
import unnamed.UIState
import unnamed.catchErrors
import unnamed.defaultGson
import unnamed.empty
import unnamed.handleError
import unnamed.toLoadState
import unnamed.withValue

class DeezerMusicPickerViewModel : BaseViewModel() {
    /** A search typed ([immediately]: submitted from the keyboard, so not debounced). */
    data class SearchRequest(val query: String, val immediately: Boolean = false)

    data class UiState(
        val musics: UIState<List<DeezerTrack>> = UIState.empty()
        , val loadState: UIState<LoadState> = UIState.empty()
        , val searchMusicList: UIState<List<Track>> = UIState.empty()
        , val searchState: UIState<LoadState> = UIState.empty()
        , val deezerEnable: UIState<Boolean> = UIState(true, null)
    )

    /**
     * One replayed value plus one extra slot with DROP_OLDEST, so tryEmit never fails and a
     * request submitted before the search collector starts is still replayed to it.
     */
    private val requestFlow = MutableSharedFlow<SearchRequest>(1, 1, BufferOverflow.DROP_OLDEST)
    private val api by lazy {
        createApi()
    }
    /**
     * Results gathered across search pages; cleared for every new request, and only read-only
     * copies reach the state.
     */
    private val tracks = ArrayList<Track>()

    private fun createApi(): DeezerApi {
        val client = ApiClientProvider.retrofit()
        return client.create(DeezerApi::class.java)
    }

    /**
     * URL of the next search page from the last response; null or empty means no further page.
     */
    private var nextUrl: String? = null
    /**
     * Request whose results are in tracks; null while the query is blank, which load-more reads as
     * no active search.
     */
    private var currentRequest: SearchRequest? = null

    /**
     * Assumed true until deezerInfos replies, so the picker stays enabled while that call is
     * pending or if it fails.
     */
    private var musicOpen = true
    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = this._uiState

    /**
     * MutableStateFlow.update retries on contention, so the three coroutines writing here do not
     * lose each other's changes.
     */
    private fun updateState(block: UiState.() -> UiState) {
        this._uiState.update { it.block() }
    }

    /**
     * Each call launches three more coroutines in viewModelScope; with needMusicOff the editorial
     * list starts with EmptyDeezerTrack as an off choice.
     */
    fun loadContent(needMusicOff: Boolean) {
        viewModelScope.launch {
            updateState {
                copy(
                    loadState = loadState.withValue(LoadState.LOADING)
                )
            }
            try {
                // cached editorial list, shown before the network response arrives
                val cacheEditorial = withContext(Dispatchers.IO) {
                    // Any cache read or parse failure yields null, so the network request below
                    // still runs.
                    try {
                        val startTime = SystemClock.uptimeMillis()
                        val cacheStr = Cache.lruCache(Cache.Type.RESPONSE)
                            .get("deezerEditorial")
                        val gson = defaultGson()
                        if (cacheStr == null) {
                            return@withContext null
                        }
                        val type = object : TypeToken<List<Track>>() {
                        }.type
                        val cacheLists = gson.fromJson<List<Track>>(cacheStr, type)
                        Logger.debug("Cache") {
                            "loadFromCache " + Cache.Type.RESPONSE + " [deezerEditorial] cost = " +
                                (SystemClock.uptimeMillis() - startTime) + ", obj = " + cacheLists
                        }
                        cacheLists
                    } catch (e: Throwable) {
                        Logger.error("Cache", e)
                        null
                    }
                }
                // The cached list is shown at once and is then replaced by the network result
                // below.
                if (cacheEditorial != null) {
                    val newList = ArrayList<DeezerTrack>()
                    if (needMusicOff) {
                        newList.add(EmptyDeezerTrack.INSTANCE)
                    }
                    newList.addAll(cacheEditorial)
                    val readOnlyList = newList.toList()
                    updateState {
                        copy(
                            musics = musics.withValue(readOnlyList),
                            loadState = loadState.withValue(readOnlyList.toLoadState(LoadState.SUCCESS))
                        )
                    }
                }

                val response = withContext(Dispatchers.IO) {
                    api.getEditorial()
                }
                val newList = ArrayList<DeezerTrack>()
                if (needMusicOff) {
                    newList.add(EmptyDeezerTrack.INSTANCE)
                }
                newList.addAll(response.tracks.data)
                val readOnlyList = newList.toList()
                // Example: musicOpen false and zero editorial tracks give deezerEnable false; any
                // track or an open flag keeps it true.
                updateState {
                    copy(
                        musics = musics.withValue(readOnlyList),
                        loadState = loadState.withValue(readOnlyList.toLoadState(LoadState.SUCCESS)),
                        deezerEnable = deezerEnable.withValue(musicOpen || response.tracks.data.size > 0)
                    )
                }
                // Only a non-empty reply is cached, so an empty one does not overwrite a good
                // cached list.
                if (response.tracks.data.isNotEmpty()) {
                    Cache.saveToCache(
                        response.tracks.data,
                        Cache.Type.RESPONSE,
                        "deezerEditorial"
                    )
                }
            } catch (e: Throwable) {
                e.handleError()
                updateState {
                    // With the off entry at the head, a size above 1 means at least one real
                    // track, e.g. [off, t1] has size 2 and stays enabled.
                    val deezerEnableB = musicOpen || musics.data.orEmpty().size > 1;
                    copy(
                        loadState = loadState.withValue(LoadState.ERROR),
                        deezerEnable = deezerEnable.withValue(deezerEnableB)
                    )
                }
            }
        }
        viewModelScope.launch {
            // Equal requests in a row are dropped; "abc" typed and then submitted passes, because
            // immediately differs.
            requestFlow.distinctUntilChanged()
                .onEach {
                    // Reset runs before filtering and debouncing, so clearing the query empties
                    // the results at once; typed queries then wait 100 ms, and a newer one inside
                    // that window replaces them, while submitted ones are not delayed.
                    currentRequest = null
                    nextUrl = null
                    tracks.clear()
                    if (it.query.isEmpty()) {
                        updateState {
                            copy(
                                searchMusicList = searchMusicList.withValue(emptyList()),
                                searchState = searchState.withValue(LoadState.NONE)
                            )
                        }
                    }
                }.filter { it.query.isNotEmpty() }
                .debounce { if (it.immediately) 0 else 100L }
                .map {
                    // The debounce buffer lets onEach run for a newer request while this one waits
                    // on the network, which may null currentRequest meanwhile.
                    currentRequest = it
                    tracks.clear()
                    val response = try {
                        withContext(Dispatchers.IO) {
                            api.getTracks(DeezerApi.buildSearchUrl(it.query, 50))
                        }
                    } catch (e: Throwable) {
                        e.handleError()
                        // A failed search leaves the state as it was and the pipeline keeps
                        // serving later requests.
                        return@map
                    }
                    // Example: "ab" is in flight, the user clears the box, onEach sets
                    // currentRequest to null, and the late reply is replaced by an empty list.
                    if (currentRequest?.query.orEmpty().isNotEmpty()) {
                        tracks.addAll(response.data)
                        // Pages hold 50 tracks; response.next drives createLoadMoreFlow.
                        nextUrl = response.next
                        val readOnlyList = tracks.toList()
                        updateState {
                            copy(
                                searchMusicList = searchMusicList.withValue(readOnlyList),
                                searchState = searchState.withValue(readOnlyList.toLoadState(LoadState.RESET))
                            )
                        }
                    } else {
                        updateState {
                            copy(
                                searchMusicList = searchMusicList.withValue(emptyList()),
                                searchState = searchState.withValue(LoadState.RESET)
                            )
                        }
                    }
                }
                .catchErrors()
                .collectLatest {
                }
        }

        // runCatching swallows a failed info call, leaving musicOpen true and deezerEnable
        // unchanged.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val deezerInfos = api.deezerInfos()
                    DeezerApi.irlMusicEnabled.postValue(deezerInfos.open)
                    musicOpen = deezerInfos.open
                    updateState {
                        copy(
                            deezerEnable = deezerEnable.withValue(
                                if (musicOpen.not()) musics.data.orEmpty().size > 1
                                else true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Emits one UiEvent per collection unless the page request throws: NO_MORE when a search has
     * no next page, NONE when there is no search or it changed, otherwise SUCCESS after appending
     * the page.
     */
    fun createLoadMoreFlow() = flow {
        val query = nextUrl
        if (query.isNullOrEmpty() && currentRequest!=null) {
            val readOnlyList = tracks.toList()
            emit(
                UiEvent(
                    loadState = readOnlyList.toLoadState(LoadState.NO_MORE)
                )
            )
            return@flow
        }
        // Reached with a null request; the first check has already handled an active request with
        // no next page, so query is non-empty below.
        if (currentRequest==null) {
            emit(
                UiEvent(
                    loadState = LoadState.NONE
                )
            )
            return@flow
        }

        // Kept to compare by identity after the page returns.
        val request = currentRequest
        val response = withContext(Dispatchers.IO) {
            api.getTracks(query!!)
        }
        // A newer search replaced this one while the page loaded; the page is dropped.
        if (currentRequest != null && currentRequest !== request) {
            emit(UiEvent(loadState = LoadState.NONE))
            return@flow
        }
        // A null request here means the query was cleared while the page loaded, so the results
        // are emptied.
        if (currentRequest?.query.orEmpty().isNotEmpty()) {
            nextUrl = response.next
            // Appends to the running list; e.g. 50 tracks plus a page of 50 publishes 100.
            tracks.addAll(response.data)
            val readOnlyList = tracks.toList()
            updateState {
                copy(
                    searchMusicList = searchMusicList.withValue(readOnlyList),
                    searchState = searchState.withValue(LoadState.SUCCESS)
                )
            }
            emit(
                UiEvent(
                    loadState = readOnlyList.toLoadState(LoadState.SUCCESS)
                )
            )
        } else {
            updateState {
                copy(
                    searchMusicList = searchMusicList.withValue(emptyList()),
                    searchState = searchState.withValue(LoadState.NONE)
                )
            }
            emit(
                UiEvent(
                    loadState = LoadState.NONE
                )
            )
        }
    }


    /**
     * Tracks the running page load so only one fetch follows nextUrl at a time.
     */
    private var loadMoreJob: Job? = null

    /** Loads the search's next page into the state (the onboarding's song list asks at its end). */
    fun loadMoreSearch() {
        // Ignored while a load is active, so the same nextUrl is not fetched twice and no page is
        // appended twice.
        if (loadMoreJob?.isActive == true) return
        // The flow's UiEvents are discarded here; results reach the UI only through uiState.
        loadMoreJob = viewModelScope.launch { createLoadMoreFlow().catchErrors().collect {} }
    }

    fun submitSearch(request: SearchRequest) {
        // Never suspends, and with DROP_OLDEST the newest request replaces any one not yet read.
        requestFlow.tryEmit(request)
    }
}
