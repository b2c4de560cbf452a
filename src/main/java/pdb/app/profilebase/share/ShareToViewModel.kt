/*
 * Provides a list of chat channels to share to, and sends a share to a chosen user. A
 * ChannelListViewModel is built on first use and reused until its lifecycle owner is destroyed.
 * Each change it reports replaces the `channels` buffer and rebuilds the `state` flow.
 * `observeState` reports paging progress and then runs a channel query. `shareWithUser` moves
 * `loadState` through LOADING to SUCCESS or ERROR.
 */
package pdb.app.profilebase.share

import androidx.lifecycle.LifecycleOwner
import unnamed.launch
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.BaseViewModel
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loadMore as withLoadMore
import pdb.app.base.ui.loadingState as withPull
import pdb.app.im.api.ChatInfoData
import pdb.app.common.UserContext
import pdb.app.repo.user.UserItem
import unnamed.ChannelListViewModel
import unnamed.ChatManager
import unnamed.LoadState
import unnamed.UIState
import unnamed.connectChat
import unnamed.createChangeTracker
import unnamed.createFriendOrLivestreamFilter
import unnamed.doOnDestroySafely
import unnamed.getOtherUser
import unnamed.isFriendChannel
import unnamed.isFromBubble
import unnamed.isHidden
import unnamed.isRequestChannel
import unnamed.toLoadState
import unnamed.getPersonalityType
import unnamed.withValue

class ShareToViewModel : BaseViewModel() {

    /**
     * Adapts a Channel to UserItem, with the id taken from the channel. Follow status, block
     * status and online display are fixed values, so every row looks like a followed, unblocked
     * contact.
     */
    data class ChannelUser(
        val channel: Channel,
        override val id: String = channel.id,
    ) : UserItem {
        private val channelImage get() = channel.getOtherUser()?.image.orEmpty()
        private val channelName get() = channel.getOtherUser()?.name.orEmpty()

        /**
         * Uses the channel's own name. If that is empty it falls back to the other member's name,
         * or to an empty string when there is no other user.
         */
        override fun name(): String = channel.name.ifEmpty { channelName }
        override fun coverUrl(): String = channel.image.ifEmpty { channelImage }
        override fun desc(): String = ""
        override fun showChatIcon(): Boolean = true

        override fun followStatus(): String = "following"
        override fun showOnline(): Boolean = true
        override fun updateRelationState(relation: String?, state: String?) {}

        override fun blockStatus(): String = "none"

        /**
         * Is null when the channel has no other user.
         */
        override fun personalities(): String? = channel.getOtherUser()?.let { getPersonalityType(it) }
    }

    /**
     * Holds the only copy of the loaded channels. `onChannelsChanged` replaces it in full, and
     * `buildState` reads it.
     */
    private val channels = arrayListOf<Channel>()
    private var channelController: ChannelListViewModel? = null
    /**
     * Set once the controller reports success. After that, `observeState` emits NO_MORE and runs
     * no further query.
     */
    private var endReached: Boolean = false

    data class UiState(
        val users: UIState<List<ChannelUser>> = UIState.createChangeTracker(),
        val loadState: UIState<LoadState> = UIState.createChangeTracker(),
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    /**
     * Maps every buffered channel to a ChannelUser. It also derives `loadState` from the same list
     * through `toLoadState`, passing SUCCESS as the default.
     */
    private fun UiState.buildState() = copy(
        users = users.withValue(channels.map { ChannelUser(it) }),
        loadState = loadState.withValue(channels.toLoadState(LoadState.SUCCESS)),
    )

    /**
     * Reads the current value, applies the transform, and writes the result back.
     */
    private fun updateState(checkUpdate: UiState.() -> UiState) {
        mutableState.value = mutableState.value.checkUpdate()
    }

    private fun rebuildState() = updateState { buildState() }

    fun observeState(
        userContext: UserContext,
        lifecycleOwner: LifecycleOwner
    ) = flow {
        // For example, once success has set `endReached`, each later call emits a single NO_MORE
        // event and finishes.
        if (endReached) {
            emit(UiEvent(loadState = channels.toLoadState(LoadState.NO_MORE)))
            return@flow
        }

        // An empty buffer shows the pull-style loader. A filled buffer shows the load-more footer.
        emit(
            if (channels.isEmpty()) {
                UiEvent.withPull()
            } else {
                UiEvent.withLoadMore()
            }
        )

        // `collect()` suspends until the connection flow completes, so the query below waits for
        // it.
        ChatManager.observeConnectionFlow().collect()
        getChatController(userContext, lifecycleOwner).queryChannels()

        emit(UiEvent.withLoadMore())
    }

    private fun getChatController(userContext: UserContext, lifecycleOwner: LifecycleOwner): ChannelListViewModel {
        // Builds a controller only when none is cached. The `also` block stores it in
        // `channelController`, which is why the elvis result is not used.
        channelController ?: ChannelListViewModel(
            ChatClient.instance(),
            createFriendOrLivestreamFilter(userContext.currentUserId()),
            userContext,
            channelsFilter = {
                !it.isHidden() &&
                        (it.isFriendChannel() || (it.isRequestChannel() && UserContext.isCurrentUser(it.createdBy.id) && !it.isFromBubble()))
            },
            onChannelsChanged = {
                channels.clear()
                channels.addAll(it)
                rebuildState()
            }
        ).also { controller ->
            controller.setOnSuccess {
                endReached = true
                rebuildState()
            }
            // Runs the query again after a failure.
            controller.setOnFailure {
                controller.queryChannels()
            }
            controller.observeLifecycle(lifecycleOwner)
            channelController = controller

            // Drop the controller once the owner is destroyed so the next call builds a new one.
            launch {
                // Clearing the field makes the next `getChatController` call build a controller
                // for the new owner.
                lifecycleOwner.lifecycle.doOnDestroySafely {
                    channelController = null
                }
            }
        }
        // Not null here, because the field was either already set or was just assigned in `also`.
        return channelController!!
    }

    fun shareWithUser(user: UserItem, onSuccess: (ChatInfoData) -> Boolean) {
        launch {
            updateState {
                copy(loadState = loadState.withValue(LoadState.LOADING))
            }
            // Wraps `connectChat` so that a thrown error ends in the ERROR state.
            val create = runCatching {
                connectChat(targetUserId = user.id, onSuccess = onSuccess)
            }
            if (create.isFailure) {
                updateState {
                    copy(loadState = loadState.withValue(LoadState.ERROR))
                }
            }
            if (create.isSuccess) {
                updateState {
                    copy(loadState = loadState.withValue(LoadState.SUCCESS))
                }
            }
        }
    }
}
