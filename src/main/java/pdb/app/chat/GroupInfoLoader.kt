/*
 * Loads a group chat's details from the group API and pushes them into the ChatViewModel's state
 * flows. The steps run in a fixed order: the group detail, then the admin and member lists, then
 * blocked users, then channel setup if needed, then the final name and load state. When
 * requireInitChannel is true the UI is first set to LOADING, and the channel is started from the
 * cid and type the response returns. A single load() call does all of this.
 */
package pdb.app.chat

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.update
import pdb.app.im.api.ChatIntentData
import unnamed.ChannelType
import unnamed.ChatUiState
import unnamed.ErrorChannel
import unnamed.GroupInfoMapper
import unnamed.GroupRole
import unnamed.LoadState
import unnamed.LogSink
import unnamed.UserBlockedEvent
import unnamed.transformState

class GroupInfoLoader(
    private val requireInitChannel: Boolean,
    private val viewModel: ChatViewModel,
    private val groupId: String,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val chatIntentData: ChatIntentData
) {

    suspend fun load() {
        // The loading state is shown only when a channel will also be set up here, so a reload of
        // an open chat does not flash a loading screen.
        if (requireInitChannel) {
            viewModel.updateState {
                ChatUiState(loadState = LoadState.LOADING)
            }
        }

        // request
        val characterRes = viewModel.getGroupChatApi().getGroupChat(groupId = groupId).also {
            // Any API error is passed to ErrorChannel before the response data is read below.
            ErrorChannel.handleApiError(it.error)
        }
        viewModel.updateGroupDetail(
            GroupInfoMapper.map(characterRes.data, viewModel.getUserRepository().getCurrentUser())
        )

        // admins and member list
        val members = characterRes.data.groupChat.members
        viewModel._groupMemberAdmin.update { uiState ->
            uiState.copy(
                admins = members.filter {
                    it.role == GroupRole.Admin.role || it.role == GroupRole.Mod.role
                },
                groupMemberList = members,
            )
        }

        // update blocked users
        val blockedMembers = members.filter {
            UserBlockedEvent.getBlockedUserIds().contains(it.id)
        }
        // With no blocked members the existing blockedUsers state is left as it is rather than
        // cleared.
        if (blockedMembers.isNotEmpty()) {
            viewModel._uiState.transformState {
                ChatUiState(blockedUsers = blockedMembers.map { it.user })
            }
        }

        // init channel
        if (requireInitChannel) {
            // The cid and channel type come from the server response rather than from the incoming
            // intent, and the chat type is forced to GROUP.
            val chatData = chatIntentData.copy(
                cid = characterRes.data.groupChat.channelID,
                channelType = characterRes.data.groupChat.channelType,
                chatType = ChannelType.GROUP,
            )
            // The view model's chatIntentData is set before initChannel, so both hold the same
            // data when the channel starts.
            viewModel.chatIntentData = chatData
            viewModel.initChannel(
                context = context,
                lifecycleOwner = lifecycleOwner,
                chatData = chatData,
                cid = characterRes.data.cid(),
            )
        }

        viewModel.updateState {
            LogSink.log { "loadGroupInfo" }
            // needWatch in the response picks REQUEST_NEXT over SUCCESS. This final update runs
            // whether or not a channel was set up.
            val loadState = if (characterRes.data.needWatch)
                LoadState.REQUEST_NEXT
            else
                LoadState.SUCCESS
            ChatUiState(
                name = characterRes.data.groupChat.name,
                loadState = loadState,
            )
        }
    }
}
