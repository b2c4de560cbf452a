package pdb.app.chat.groups

import kotlinx.coroutines.Job
import pdb.app.chat.ChatFragment
import pdb.app.chat.ChatViewModel
import pdb.app.common.UserContext
import pdb.app.im.api.JoinGroupBody
import pdb.app.wording.R
import unnamed.ErrorHandling
import unnamed.Logger

/**
 * The group side of the chat screen: once set up it shows the group's more button ([GroupChatMenu]),
 * titles the screen with the group's name and tells whether the user is still one of the group's
 * members (one no longer in it is banned). A group opened to join it is joined first.
 */
class GroupChatController(private val fragment: ChatFragment, private val viewModel: ChatViewModel) {

    private var job: Job? = null

    private val menu by lazy { GroupChatMenu(fragment, viewModel) }

    fun setup() {
        val groupId = viewModel.groupId ?: return
        menu.addMoreButton()
        job?.cancel()
        job = fragment.launchOnView {
            // A group opened to join it (a recommended group's row): its join message makes the user a member first,
            // once: the view rebuilt (back from the group's menu, where the user may have left) joins no more.
            if (viewModel.intentData?.autoJoinGroup == true) {
                runCatching { viewModel.groupChatApi.sendServerMessage(groupId, JoinGroupBody(fragment.getString(R.string.group_chat_join_default_text))) }
                    .onSuccess { if (!ErrorHandling.handleApiError(it.error)) viewModel.intentData = viewModel.intentData?.copy(autoJoinGroup = false) }
                    .onFailure { Logger.logError("GroupChat", it) }
            }
            runCatching { checkNotNull(viewModel.groupChatApi.getGroupChat(groupId).data) }
                .onSuccess { info ->
                    fragment.usernameView?.setText(info.groupChat.name)
                    viewModel.groupState.value = ChatViewModel.GroupState(info, viewModel.intentData?.showGroupGuide == true)
                    viewModel.bannedFromGroup.value = info.groupChat.members.none { UserContext.isCurrentUser(it.id) }
                }
                .onFailure { Logger.logError("GroupChat", it) }
        }
    }

    fun release() {
        job?.cancel()
        job = null
    }
}
