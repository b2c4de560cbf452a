/*
 * Pages through the channels matching a filter, keeps the latest visible list and a loading state,
 * and reports changes to the caller. A query-state flow from the chat client feeds the coroutines
 * started by observeLifecycle. One merges channel mutes, the channel list and user info, marks
 * muted channels and filters them. The others track the next page request, the end of the list and
 * the loading status. Both load methods send a request only once observeLifecycle has supplied one
 * and the client is connected; otherwise they set pending flags that those coroutines act on
 * later.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.state.ChatEventHandlerFactory
import io.getstream.chat.android.state.QueryChannelsState
import io.getstream.chat.android.state.queryChannelsAsState
import io.getstream.chat.android.state.ChannelsStateData
import io.getstream.chat.android.state.globalState
import unnamed.LoadState as LoadingState

/**
 * batchSize is passed as the message limit per channel, and channelsFilter decides which marked
 * channels reach the list and onChannelsChanged.
 */
class ChannelListViewModel(
    private val chatClient: ChatClient,
    filter: FilterObject,
    private val userContext: UserContext,
    private val batchSize: Int = 2,
    private val channelsFilter: suspend (Channel) -> Boolean = AcceptAllChannelsFilter,
    private val onChannelsChanged: suspend (List<Channel>) -> Unit
) {
    companion object {
        /**
         * Sorts channels by the "last_updated" field, newest first.
         */
        private val DEFAULT_SORT: QuerySorter<Channel> = QuerySortByField.descByName("last_updated")
    }

    /**
     * Used both as the request limit and as the page size when deciding whether another page is
     * needed.
     */
    private val itemsPerPage = 10

    private var pageNumber = 0

    private var onSuccess: (() -> Unit)? = null
    private var onFailure: (() -> Unit)? = null
    private var onPageLoaded: (suspend () -> Unit)? = null

    /**
     * Mirrors the query state's end-of-channels flag; while true, both load methods return at
     * once.
     */
    private var endReached = false

    /**
     * Holds the latest next-page request from the query state and stays null until that flow first
     * emits.
     */
    private var currentQuery: QueryChannelsRequest? = null

    /**
     * pendingReload waits for a reconnect, pendingQueryInit waits for the first request, and
     * loadInProgress stops overlapping calls from queryChannels.
     */
    private var pendingReload = false
    private var pendingQueryInit = false
    private var loadInProgress = false

    private val queryFlow: StateFlow<QueryChannelsState?> =
        chatClient.queryChannelsAsState(
            QueryChannelsRequest(
                filter = filter,
                limit = itemsPerPage,
                querySort = DEFAULT_SORT,
                messageLimit = batchSize,
                memberLimit = 2
            ),
            ChatEventHandlerFactory()
        )

    /**
     * Starts at NONE and is exposed read-only through getQueryFlow.
     */
    private val loadingState = MutableLiveData<LoadingState>(LoadingState.NONE)
    private val publicLoadingState: LiveData<LoadingState> = loadingState

    /**
     * Replaced as a whole each time the combined flow emits, so it always holds the last filtered
     * list.
     */
    private val channels: MutableList<Channel> = arrayListOf()

    private fun formatLoaderCost(cost: Long): String {
        return "Loader changed cost $cost"
    }

    /**
     * The checks run in order, so end of list wins over a missing request, and a missing request
     * wins over a lost connection.
     */
    fun queryChannels() {
        if (endReached) {
            return
        }

        if (currentQuery == null) {
            pendingQueryInit = true
            return
        }

        if (chatClient.clientState.connectionState.value != ConnectionState.Connected) {
            pendingReload = true
            return
        }

        if (loadInProgress) {
            return
        }

        loadInProgress = true
        chatClient.queryChannels(currentQuery!!).enqueue { result ->
            onQueryResult(result)
        }
    }

    /**
     * Clears the in-progress flag on any result, but only a failure triggers a callback; success
     * is reported through the flows instead.
     */
    private fun onQueryResult(result: ChannelEvent) {
        loadInProgress = false

        if (result is ChannelEvent.Failure) {
            onFailure?.invoke()
        }
    }

    fun setOnSuccess(callback: (() -> Unit)?) {
        onSuccess = callback
    }

    fun setOnPageLoaded(callback: (suspend () -> Unit)?) {
        onPageLoaded = callback
    }

    fun setOnFailure(callback: (() -> Unit)?) {
        onFailure = callback
    }

    /**
     * Must be called before loading can start, because currentQuery is only set by the third
     * coroutine launched here.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.apply {
            launch {
                // When the connection comes back after a load was deferred, the deferred load is
                // retried once.
                chatClient.clientState.connectionState.collectLatest {
                    if (it == ConnectionState.Connected && pendingReload) {
                        pendingReload = false
                        queryChannels()
                    }
                }
            }

            launch {
                // combine emits only after every source has emitted, then again whenever any one
                // of them changes.
                combine(
                    ChatManager.observeConnectionFlow()
                        .flatMapLatest { client -> client.globalState.channelMutes },
                    queryFlow.filterNotNull().flatMapLatest { it.channels },
                    userContext.userInfo()
                ) { channelMutes, channelList, userInfo ->
                    Triple(channelMutes, channelList, userInfo)
                }
                    .onEach { (channelMutes, channelList, _) ->
                        if (channelList == null) {
                            return@onEach
                        }
                        val startTime = System.currentTimeMillis()
                        // Flags each channel as muted or not, then applies the caller's filter
                        val visibleChannels = withContext(Dispatchers.Default) {
                            // For example, mutes on channels with cids a and b give the set {a,
                            // b}, so channel a gets mutedChannel = true and channel c gets false.
                            val mutedCids = channelMutes.mapNotNull { it.channel?.cid }.toSet()
                            channelList.map { channel ->
                                channel.copy(
                                    extraData = withExtraEntry(
                                        channel.extraData,
                                        "mutedChannel",
                                        mutedCids.contains(channel.cid)
                                    )
                                )
                            }.filter { channelsFilter(it) }
                        }
                        channels.clear()
                        channels.addAll(visibleChannels)
                        // The caller hears of the change before onPageLoaded runs.
                        onChannelsChanged(visibleChannels)
                        onPageLoaded?.invoke()

                        // Time in milliseconds spent marking, filtering and publishing this
                        // emission.
                        val cost = System.currentTimeMillis() - startTime
                        Logger.log { formatLoaderCost(cost) }
                    }
                    .catchErrors()
                    .collect()
            }

            launch {
                // collectLatest drops the handling of an older request when a newer one arrives.
                queryFlow.filterNotNull().flatMapLatest { it.nextPageRequest }.collectLatest {
                    currentQuery = it

                    // Unless a load is waiting on the first request, a new page is fetched only
                    // when fewer channels are loaded than pageNumber pages of itemsPerPage.
                    if (!pendingQueryInit) {
                        val loadedChannels = queryFlow.value?.channels?.value?.size ?: 0
                        if (loadedChannels < pageNumber * itemsPerPage) {
                            pendingQueryInit = false
                            queryChannels()
                        }
                    } else {
                        pendingQueryInit = false
                        queryChannels()
                    }
                }
            }

            launch {
                queryFlow.filterNotNull().flatMapLatest { it.endOfChannels }.collectLatest {
                    endReached = it

                    if (it) {
                        onSuccess?.invoke()

                        // Reaching the end with no visible channels shows EMPTY; otherwise the
                        // state is left to the channelsState collector.
                        if (channels.isEmpty()) {
                            loadingState.value = LoadingState.EMPTY
                        }
                    }
                }
            }

            launch {
                queryFlow.filterNotNull().flatMapLatest { it.channelsState }.collectLatest { data ->
                    loadingState.value = when {
                        data is ChannelsStateData.Loading -> LoadingState.LOADING
                        channels.isEmpty() -> LoadingState.EMPTY
                        else -> LoadingState.NONE
                    }
                }
            }
        }

        // Only onFailure and onSuccess are cleared; onPageLoaded stays set.
        lifecycleOwner.lifecycle.doOnDestroySafely {
            clearCallbacks()
        }
    }

    private fun clearCallbacks() {
        onFailure = null
        onSuccess = null
    }

    /**
     * Suspending form of queryChannels without the in-progress guard, so calls can overlap.
     */
    suspend fun loadChannelsSuspend() {
        if (endReached) {
            return
        }

        if (currentQuery == null) {
            pendingQueryInit = true
            return
        }

        if (chatClient.clientState.connectionState.value != ConnectionState.Connected) {
            pendingReload = true

            // Waits a second before returning so that a caller retrying in a loop does not spin.
            delay(1000L)
            return
        }

        withContext(Dispatchers.IO) {
            val result = chatClient.queryChannels(currentQuery!!).await()

            if (result is ChannelEvent.Failure) {
                // The failure callback runs on the main thread even though the query is awaited on
                // IO.
                withContext(Dispatchers.Main) {
                    onFailure?.invoke()
                }
            }
        }
    }

    /**
     * Returns a new map, leaving source unchanged; an existing key keeps its position and gets the
     * new value, so {x=1, mutedChannel=false} with true becomes {x=1, mutedChannel=true}.
     */
    private fun <K, V> withExtraEntry(
        source: Map<K, V>,
        key: K,
        value: V
    ): Map<K, V> {
        return LinkedHashMap<K, V>().apply {
            putAll(source)
            put(key, value)
        }
    }

    /**
     * Returns the read-only loading state.
     */
    fun getQueryFlow(): LiveData<LoadingState> = publicLoadingState

    fun getOnSuccess(): (() -> Unit)? = onSuccess

    fun getOnPageLoaded(): (suspend () -> Unit)? = onPageLoaded

    fun getOnFailure(): (() -> Unit)? = onFailure

    /**
     * Returns the live backing list, so later emissions change what the caller sees.
     */
    fun getChannelsList(): List<Channel> = channels

    fun isEndReached(): Boolean = endReached
}

/**
 * Default filter that keeps every channel.
 */
private val AcceptAllChannelsFilter: suspend (Channel) -> Boolean = { true }
