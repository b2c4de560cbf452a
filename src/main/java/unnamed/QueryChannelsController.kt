/*
 * Keeps the observable state of one channels query, built from the given filter and sort. Setters
 * push the channel map, loading flags, request, offset and end-of-list flag into mutable flows,
 * and read-only views of those flows are created once at construction. Channels are merged with
 * the latest users, sorted by the sort's comparator and turned into a ChannelsStateData value, all
 * shared eagerly in the given scope. Events are mapped through a handler created lazily from
 * queryConfig on first use. After reset the setters do nothing, while the views keep their last
 * values.
 */
package unnamed

import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySorter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import io.getstream.chat.android.state.ChannelsStateData
import unnamed.SocketEventMapper as ChannelEventHandler
import unnamed.StreamChatEvent as ChatEvent

/**
 * Holds the state of a channels query: the queried channels, the loading flags, the current request and
 * the offset. The mutable holders can be dropped with [reset].
 */
public class QueryChannelsController(
    override val filter: FilterObject,
    override val sort: QuerySorter<Channel>,
    scope: CoroutineScope,
    latestUsers: StateFlow<Map<String, User>>,
) : QueryChannelsState {

    private val logger by lazyPluginLogger("Chat:QueryChannelsState")

    public val stateLogic: ChannelQuerySpec = ChannelQuerySpec(filter, sort)

    /**
     * This field is nullable so reset can drop it. Every writer goes through a safe call, so
     * writes after reset are skipped without error.
     */
    private var channelsMap: MutableStateFlow<Map<String, Channel>?>? = MutableStateFlow(null)

    /**
     * This view is captured with !! at construction, so it and everything derived from it keep the
     * original flow and its last value even after reset nulls the field.
     */
    private val channelsMapState: StateFlow<Map<String, Channel>?> = channelsMap!!

    private var loadingState: MutableStateFlow<Boolean>? = MutableStateFlow(false)

    private var loadingMoreState: MutableStateFlow<Boolean>? = MutableStateFlow(false)

    private var refreshingState: MutableStateFlow<Boolean>? = MutableStateFlow(false)

    /**
     * Each change of the map or of latestUsers yields the map's values with user data refreshed,
     * then sorted. A null map stays null, so the state below reads it as still loading.
     */
    private val channelsSourceFlow: StateFlow<List<Channel>?> = channelsMapState
        .combine(latestUsers) { channelsMap, users ->
            channelsMap?.values?.let { MembershipUtils.updateUsers(it, users) }
        }
        .let { SortedChannelsFlow(it) }
        .stateIn(scope, SharingStarted.Eagerly, null)

    private var requestState: MutableStateFlow<QueryChannelsRequest?>? = MutableStateFlow(null)

    private var endOfChannelsState: MutableStateFlow<Boolean>? = MutableStateFlow(false)

    private var offsetState: MutableStateFlow<Int>? = MutableStateFlow(0)

    public val offsetFlow: StateFlow<Int> = offsetState!!

    override var queryConfig: ChannelQueryFactory? = null

    override val endOfChannelsFlow: StateFlow<Boolean> = endOfChannelsState!!

    /**
     * The handler is built on first access to channelState. queryConfig must be assigned before
     * then, since later assignments are not seen, and a default ChannelQueryFactory is used when
     * it is null.
     */
    private val lazyChannelState: Lazy<ChannelEventHandler> = lazy {
        val queryConfig = queryConfig ?: ChannelQueryFactory()
        queryConfig.queryChannels(channelsMapState)
    }

    override val currentRequest: StateFlow<QueryChannelsRequest?> = requestState!!

    override val loading: StateFlow<Boolean> = loadingState!!

    override val loadingMore: StateFlow<Boolean> = loadingMoreState!!

    /**
     * This is the same request with its offset replaced by the current offset: a stored request
     * plus offset 30 yields a copy at offset 30. It stays null while no request is set.
     */
    override val nextPageRequest: StateFlow<QueryChannelsRequest?> = currentRequest
        .combine(offsetFlow) { request, offset ->
            request?.copy(offset = offset)
        }
        .stateIn(scope, SharingStarted.Eagerly, null)

    public val channelState: ChannelEventHandler
        get() = lazyChannelState.value

    override val channelsStateData: StateFlow<ChannelsStateData> = loading
        .combine(channelsSourceFlow) { isLoading, channels ->
            when {
                // Loading takes precedence over content, so a true loading flag hides even a
                // non-empty list. Until the combined flow first emits, the value is NoQueryActive.
                isLoading || channels == null -> ChannelsStateData.Loading
                channels.isEmpty() -> ChannelsStateData.OfflineNoResults
                else -> ChannelsStateData.Result(channels)
            }
        }
        .stateIn(scope, SharingStarted.Eagerly, ChannelsStateData.NoQueryActive)

    /**
     * The loading flow that applies now: [loadingMore] when channels are present, otherwise [loading].
     */
    public val emptyStateFlow: StateFlow<Boolean>
        get() {
            // A null list counts as having no channels, so the plain loading flow is chosen.
            val hasChannels = channelsFlow.value?.isNotEmpty() == true
            return if (hasChannels) loadingMore else loading
        }

    /**
     * Drops the mutable state holders; the setters do nothing afterwards.
     */
    public fun reset() {
        channelsMap = null
        loadingState = null
        loadingMoreState = null
        refreshingState = null
        requestState = null
        endOfChannelsState = null
        offsetState = null
    }

    /**
     * This returns null once reset has run, even though channelsMapState still holds the last map.
     */
    public fun getChannelsMap(): Map<String, Channel>? =
        channelsMap?.value

    public fun setLoadingMore(loadingMore: Boolean) {
        loadingMoreState?.value = loadingMore
    }

    /**
     * The currently active channels
     */
    public fun setChannelsMap(map: Map<String, Channel>?) {
        channelsMap?.value = map
    }

    /**
     * Is this the end of the available channels
     */
    public fun setEndOfChannels(endOfChannels: Boolean) {
        endOfChannelsState?.value = endOfChannels
    }

    override val channelsFlow: StateFlow<List<Channel>?> = channelsSourceFlow

    override val refreshingFlow: StateFlow<Boolean> = refreshingState!!

    /**
     * Handles the provided [ChatEvent] against the current [filter].
     *
     * @param event [ChatEvent]
     * @param channel the channel the event refers to, if any.
     *
     * @return The result of the update.
     */
    public fun handleEvent(event: ChatEvent, channel: Channel?): FilterResult =
        channelState.mapEvent(event, filter, channel)

    public fun updateChannelsMap(channelsMap: Map<String, Channel>) {
        setChannelsMap(channelsMap)
    }

    public fun setOffset(offset: Int) {
        offsetState?.value = offset
    }

    public fun setRequest(request: QueryChannelsRequest) {
        requestState?.value = request
    }

    public fun setRefreshing(value: Boolean) {
        refreshingState?.value = value
    }

    public fun setLoading(loading: Boolean) {
        loadingState?.value = loading
    }

    /**
     * Decorates a Flow to apply sorting transformation from the QuerySorter.
     *
     * @param delegate Original flow with the data.
     */
    private inner class SortedChannelsFlow(
        private val delegate: Flow<List<Channel>?>
    ) : Flow<List<Channel>?> {

        override suspend fun collect(collector: FlowCollector<List<Channel>?>) {
            delegate.collect(SortingCollector(collector))
        }

        private inner class SortingCollector(
            private val collector: FlowCollector<List<Channel>?>
        ) : FlowCollector<List<Channel>?> {

            /**
             * A fresh sorted copy is made on every emission, and null passes through unsorted.
             */
            override suspend fun emit(value: List<Channel>?) {
                collector.emit(value?.sortedWith(sort.comparator))
            }
        }
    }
}
