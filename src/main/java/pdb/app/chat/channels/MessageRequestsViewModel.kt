/*
 * Decides whether to show a message-requests banner and feeds it with incoming request channels.
 * showBannerFlow first gets connect data, then watches the chat connection, then turns each result
 * into a UI event. Along the way it builds the channel list model on first use. That model writes
 * its channels into stateFlow, which later events read back. connectData stores the first connect
 * result so that later calls skip the API.
 */
package pdb.app.chat.channels

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.success as content
import pdb.app.base.ui.noneState as hidden
import pdb.app.base.ui.success as loaded
import pdb.app.base.ui.loading
import pdb.app.common.UserContext
import pdb.app.im.api.IMAPI
import pdb.app.im.api.IMConnectData
import pdb.app.im.api.connectFlow
import unnamed.ApiClientProvider
import unnamed.ChannelListViewModel
import unnamed.ChatManager
import unnamed.ResultState2 as ResultState
import unnamed.requestsFilter as createIncomingRequestFilter
import unnamed.isRequestChannel
import unnamed.mapTo
import unnamed.setSuccessValue

class MessageRequestsViewModel : BaseChannelViewModel() {
    private var connectData: IMConnectData? = null
    private var channelListViewModel: ChannelListViewModel? = null
    /**
     * Written only by the onChannelsChanged callback. Read by showBannerFlow once the list has
     * reached its end.
     */
    private val stateFlow = MutableStateFlow(ResultState<List<ChatListItem.ChatChannel>>())
    val state: StateFlow<ResultState<List<ChatListItem.ChatChannel>>> = stateFlow

    private val imapi by lazy {
        ApiClientProvider
            .get()
            .create(IMAPI::class.java)
    }

    /**
     * Builds the list model only once. Later calls return the same instance and ignore their
     * lifecycleOwner.
     */
    fun ensureChannelList(lifecycleOwner: LifecycleOwner): ChannelListViewModel {
        if (channelListViewModel == null) {
            // Keeps request channels that the current user did not create. On each change it maps
            // them to chat items, publishes them and queries again.
            channelListViewModel =
                ChannelListViewModel(
                    ChatClient.instance(),
                    createIncomingRequestFilter(userContext.userId()),
                    userContext,
                    channelsFilter = {
                        it.isRequestChannel() && !UserContext.isSelf(it.createdBy.id)
                    },
                    onChannelsChanged = { channels ->
                        channels.map { channel ->
                            ChatListItem.create(channel)
                        }.apply {
                            stateFlow.setSuccessValue(this)
                        }
                        channelListViewModel?.queryChannels()
                    }
                ).apply {
                    observeLifecycle(lifecycleOwner)
                }
        }
        return channelListViewModel!!
    }

    fun connectDataFlow() =
        if (ChatManager.isActive()) {
            // Chat is already active, so this emits fresh connect data without calling the API.
            flow { emit(IMConnectData(System.currentTimeMillis(), true)) }
        } else {
            connectData
                ?.mapTo { flow { emit(this@mapTo) } }
                ?: imapi.connectFlow()
                    // Retry with a growing delay, giving up after 10 attempts
                    .retryWhen { _, attempt ->
                        delay(1000 * attempt)
                        // attempt starts at zero, so the waits run 0 s, 1 s, up to 9 s between
                        // retries. The next failure waits 10 s and then lets the error through.
                        attempt < 10
                    }
                    .take(1)
                    .onEach {
                        // Once this is stored, later calls take the cached branch instead of the
                        // network.
                        connectData = it
                    }
        }

    fun showBannerFlow(lifecycleOwner: LifecycleOwner): Flow<UiEvent> =
        connectDataFlow()
            .flatMapMerge {
                if (it.enableConnect()) {
                    // Each connection event becomes true, so the banner steps below run again for
                    // every event.
                    ChatManager.observeConnectionFlow().map { true }
                } else {
                    flow { emit(false) }
                }
            }
            .flatMapMerge { enableConnect ->
                flow {
                    if (!enableConnect) {
                        emit(UiEvent.hidden())
                        return@flow
                    }
                    // When the list is complete, this reuses the published channels without a new
                    // query.
                    if (channelListViewModel?.isEndReached() == true) {
                        emit(UiEvent.content(state.value.value))
                        return@flow
                    } else {
                        emit(UiEvent.loading())
                    }
                    // Creates the list model if needed and queries. The loaded event that follows
                    // carries no list.
                    ensureChannelList(lifecycleOwner).queryChannels()
                    emit(UiEvent.loaded())
                }
            }
}
