/*
 * Wraps the current instant chats list and picks the first usable chat.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class CurrentInstantChatsData(
  val chats: List<ChatInfoData>?,
) {
  fun chatInfo(): ChatInfoData? {
    // Only the first chat is checked, and an empty channelID yields null.
    return chats?.firstOrNull()?.takeIf { it.chatChannelInfo.channelID.isNotEmpty() }
  }
}
