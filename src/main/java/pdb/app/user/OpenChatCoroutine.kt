/*
 * Opens the default chat screen from a chat info result, unless the lifecycle is already
 * destroyed.
 */
package pdb.app.user

import androidx.lifecycle.Lifecycle
import pdb.app.im.api.ChatInfoData
import pdb.app.im.api.ChatIntentData
import unnamed.ChatManager
import unnamed.ResultState2 as ResultState
import unnamed.toChatUser

class OpenChatCoroutine(
    private val lifecycle: Lifecycle,
) {
    suspend operator fun invoke(openChatState: ResultState<*>) {
        // Checked first so that no chat is opened for a screen that is gone.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        // 打开IM.
        val value = openChatState.value as? ChatInfoData ?: return
        // The target user, channel type, channel id and token all come from that one result.
        ChatManager.openChatDefault(
            ChatIntentData(
                targetUser = value.targetUser.toChatUser(),
                channelType = value.chatChannelInfo.type,
                channelId = value.chatChannelInfo.channelID,
                token = value.token,
            )
        )
    }
}
