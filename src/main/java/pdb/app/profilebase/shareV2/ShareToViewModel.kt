/*
 * Waits for the chat connection, then builds one channel-list controller that keeps friend
 * channels and the user's own request channels, and turns each channel update into share-target
 * entries holding the other participant's id, name and image. startSync is the entry point: it
 * launches the work once, and the controller's callbacks drive the rest. On success the sync is
 * marked done and the state is rebuilt; on failure the channels are queried again. When the
 * lifecycle owner is destroyed the controller reference is dropped, so a later call builds a new
 * one.
 */
package pdb.app.profilebase.shareV2
import unnamed.LoadState

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.launch
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import unnamed.ChannelListViewModel
import unnamed.ChatManager
import unnamed.createFriendOrLivestreamFilter
import unnamed.doOnDestroySafely
import unnamed.getOtherUser
import unnamed.isFriendChannel
import unnamed.isFromBubble
import unnamed.isHidden
import unnamed.isRequestChannel
import unnamed.toLoadState

/**
 * Loads the user's chat channels from Stream Chat and exposes them
 * as a list of share targets.
 */
@StabilityInferred(parameters = 0)
class ShareToViewModel : BaseViewModel() {
    /**
     * Replaced wholesale on every onChannelsChanged callback and read by buildUiState, so the UI
     * state always mirrors the latest full channel list.
     */
    private val channels = arrayListOf<Channel>()

    /**
     * The initial value must be non-null: updateUiState transforms only an existing value, so a
     * null here would keep every later update null.
     */
    private val uiStateData = MutableLiveData(ShareToViewModelUiState(users = emptyList()))
    val uiState: LiveData<ShareToViewModelUiState> = uiStateData

    data class ShareToViewModelChannelUser(
        val channelType: String,
        val channelId: String,
        val targetUserId: String?,
        val targetUsername: String?,
        val targetUserCover: String?
    ) {
        override fun toString(): String =
            "ChannelUser(channelType=" + channelType + ", channelId=" + channelId + ", targetUserId=" + targetUserId +
                ", targetUsername=" + targetUsername + ", targetUserCover=" + targetUserCover + ")"
    }

    data class ShareToViewModelUiState(
        // One entry per channel the user can share to.
        val users: List<ShareToViewModelChannelUser>,
        val loadState: LoadState = LoadState.NONE
    ) {
        override fun toString(): String = "UiState(users=" + users + ", loadState=" + loadState + ")"
    }

    private fun refreshUiState() {
        updateUiState(::buildUiState)
    }

    private fun buildUiState(current: ShareToViewModelUiState): ShareToViewModelUiState {
        // A channel whose getOtherUser returns null still yields an entry, with null target id,
        // name and cover.
        val users = channels.map { it ->
            val u = it.getOtherUser()
            ShareToViewModelChannelUser(it.type, it.id, u?.id, u?.name, u?.image)
        }
        return current.copy(
            users = users,
            loadState = channels.toLoadState(LoadState.SUCCESS)
        )
    }

    private fun updateUiState(transform: (ShareToViewModelUiState) -> ShareToViewModelUiState) {
        uiStateData.value = uiStateData.value?.let(transform)
    }

    private var syncJob: Job? = null
    /**
     * Set only on controller success; once true, every later startSync returns immediately.
     */
    private var syncDone: Boolean = false

    private fun onControllerResumed() {
        syncDone = true
        refreshUiState()
    }

    /**
     * Failure is answered with another query on the same controller.
     */
    private fun onControllerStopped(controller: ChannelListViewModel) {
        controller.queryChannels()
    }

    private var controller: ChannelListViewModel? = null

    private fun getOrCreateController(
        userContext: UserContext,
        lifecycleOwner: LifecycleOwner
    ): ChannelListViewModel {
        if (controller == null) {
            val controller = ChannelListViewModel(
                chatClient = ChatClient.instance(),
                filter = createFriendOrLivestreamFilter(userContext.currentUserId()),
                userContext = userContext,
                channelsFilter = { channel ->
                    if (channel.isHidden()) {
                        false
                    } else {
                        // For example, a request channel created by someone else, or one flagged
                        // as from a bubble, is dropped, while any friend channel that is not
                        // hidden is kept.
                        channel.isFriendChannel() || (channel.isRequestChannel() &&
                                (UserContext.isCurrentUser(channel.createdBy.id) && !channel.isFromBubble()))
                    }
                },
                onChannelsChanged = {
                    channels.clear()
                    channels.addAll(it)
                    refreshUiState()
                }
            )
            controller.setOnSuccess { onControllerResumed() }
            controller.setOnFailure { onControllerStopped(controller) }
            controller.observeLifecycle(lifecycleOwner)
            this.controller = controller
            // Clears the field when the owner is destroyed, so the next getOrCreateController call
            // builds and observes a new controller.
            launch {
                lifecycleOwner.lifecycle.doOnDestroySafely { this@ShareToViewModel.controller = null }
            }
        }
        // The local inside the if shadows the field, and this.controller was assigned just above,
        // so the field is non-null here unless the destroy callback already cleared it.
        return controller!!
    }

    // --------- sync --------- //

    fun startSync(userContext: UserContext, lifecycleOwner: LifecycleOwner) {
        // Skips the call when a sync has succeeded or one is still running, so repeated calls do
        // not stack jobs.
        if (syncDone || syncJob?.isActive == true) return
        syncJob = launch {
            // collect() suspends until the connection flow completes, so channels are queried only
            // after that point.
            ChatManager.observeConnectionFlow().collect()
            getOrCreateController(userContext, lifecycleOwner).queryChannels()
        }
    }
}
