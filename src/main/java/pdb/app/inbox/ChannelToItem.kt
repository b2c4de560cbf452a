/*
 * Converts a Stream channel into a chat list channel item, marking whether it counts as a request
 * channel.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.chat.channels.ChatListItem
import unnamed.isRequestChannel

object ChannelToItem {
    @JvmName("toChannelItem")
    fun toChannelItem(channel: Channel): ChatListItem.ChatChannel {
        return ChatListItem.create(channel, isRequest = isRequestChannel(channel))
    }
}
