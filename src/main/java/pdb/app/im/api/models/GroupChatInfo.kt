/*
 * Describes a group chat from the API, where only the basic chat is required.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

@Keep
data class GroupChatInfo(
    val id: String?,
    val permissions: List<String>?,
    val needWatch: Boolean?,
    val groupChat: GroupChatBasic,
    val showAward: Boolean?,
) {
    /**
     * Uses id when it is present, otherwise the chat's channelID.
     */
    val dataId get() = id ?: groupChat.channelID
}
