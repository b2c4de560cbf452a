// Stand-in for the Stream chat client's state plugin (io.getstream.chat.android.state), which no
// registry serves: observable state kept over the in-memory client. A channel query's state holds the
// channels it has loaded so far and follows every change to the client's channels; a watched
// channel's state follows that channel.
package io.getstream.chat.android.state

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.ChannelMute
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.TypingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/** Decides which new messages bring a channel into a query's list. */
open class ChatEventHandlerFactory {
    open fun addsChannel(message: Message): Boolean = true
}

sealed class ChannelsStateData {
    data object NoQueryActive : ChannelsStateData()
    data object Loading : ChannelsStateData()
    data object OfflineNoResults : ChannelsStateData()
    data class Result(val channels: List<Channel>) : ChannelsStateData()
}

/** The state of one channel query. */
class QueryChannelsState internal constructor(
    private val client: ChatClient,
    private val request: QueryChannelsRequest,
    private val handler: ChatEventHandlerFactory,
) {
    private var loaded = 0
    val channels = MutableStateFlow<List<Channel>?>(null)
    val nextPageRequest = MutableStateFlow<QueryChannelsRequest?>(request)
    val endOfChannels = MutableStateFlow(false)
    val channelsState = MutableStateFlow<ChannelsStateData>(ChannelsStateData.NoQueryActive)

    /** Takes in a page the client answered [page] with, when the page is this query's. */
    internal fun onQueried(page: QueryChannelsRequest, result: List<Channel>) {
        if (page.filter != request.filter || page.querySort != request.querySort) return
        loaded = page.offset + result.size
        endOfChannels.value = result.size < page.limit
        nextPageRequest.value = request.copy(offset = loaded)
        refresh()
    }

    /** Reloads the channels loaded so far (plus channels that new messages bring in). */
    internal fun refresh() {
        if (client.getCurrentUser() == null) return
        val current = channels.value?.map { it.cid }?.toSet() ?: emptySet()
        val result = client.query(request.copy(offset = 0, limit = loaded + 10))
        val kept = result.filterIndexed { i, c ->
            i < loaded || c.cid in current || c.messages.lastOrNull()?.let { handler.addsChannel(it) } == true
        }
        channels.value = kept
        channelsState.value = ChannelsStateData.Result(kept)
    }
}

/** The state of one watched channel. */
class ChannelState internal constructor(private val client: ChatClient, val cid: String, scope: CoroutineScope) {
    private val channel = MutableStateFlow(client.findChannel(cid))

    init {
        client.channelChanges.onEach { channel.value = client.findChannel(cid) }.launchIn(scope)
    }

    val channelData: StateFlow<ChannelData?> =
        channel.map { it?.let(::ChannelData) }.stateIn(scope, SharingStarted.Eagerly, channel.value?.let(::ChannelData))

    val messages: StateFlow<List<Message>> =
        channel.map { it?.messages.orEmpty().filter { m -> m.deletedAt == null } }
            .stateIn(scope, SharingStarted.Eagerly, channel.value?.messages.orEmpty())

    val muted: StateFlow<Boolean> =
        combine(channel, client.channelMutes) { c, mutes -> c != null && mutes.any { it.channel?.cid == c.cid } }
            .stateIn(scope, SharingStarted.Eagerly, false)

    /** Messages that could not be sent yet. */
    val unsentMessages: StateFlow<List<Message>> =
        messages.map { list -> list.filter { it.syncStatus != SyncStatus.COMPLETED } }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Who is typing in this channel. */
    val typing: StateFlow<TypingEvent> =
        client.typing.map { TypingEvent(cid, it[cid].orEmpty()) }
            .stateIn(scope, SharingStarted.Eagerly, TypingEvent(cid, emptyList()))

    /** The channel, with the connected user's membership (none when the user isn't a member), as a query gives it. */
    fun toChannel(): Channel? = channel.value?.let { c -> c.copy(membership = c.members.firstOrNull { it.user.id == client.getCurrentUser()?.id }) }
}

/** What the connected user has muted. */
class GlobalState internal constructor(client: ChatClient) {
    val channelMutes: StateFlow<List<ChannelMute>> = client.channelMutes
}

private val stateScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
private val queries = mutableMapOf<QueryChannelsRequest, QueryChannelsState>()

/** The state of the query [request]; the client's answers to it and its later changes keep it current. */
fun ChatClient.queryChannelsAsState(
    request: QueryChannelsRequest,
    chatEventHandlerFactory: ChatEventHandlerFactory = ChatEventHandlerFactory(),
    coroutineScope: CoroutineScope = stateScope,
): StateFlow<QueryChannelsState?> {
    val state = synchronized(queries) {
        queries.getOrPut(request.copy(offset = 0)) {
            QueryChannelsState(this, request, chatEventHandlerFactory).also { s ->
                channelQueried = { page, result -> synchronized(queries) { queries.values.toList() }.forEach { it.onQueried(page, result) } }
                channelChanges.onEach { s.refresh() }.launchIn(coroutineScope)
            }
        }
    }
    return MutableStateFlow(state)
}

/** The state of the channel [cid], opened (and kept by the client) when a user is connected. */
fun ChatClient.watchChannelAsState(cid: String, messageLimit: Int, coroutineScope: CoroutineScope = stateScope): StateFlow<ChannelState?> {
    if (getCurrentUser() != null) channel(cid).watch().execute()
    return MutableStateFlow(ChannelState(this, cid, coroutineScope))
}

val ChatClient.globalState: GlobalState
    get() = GlobalState(this)
