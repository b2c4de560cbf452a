package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import kotlin.jvm.internal.Ref
import pdb.app.chat.channels.ChatListItem

private class ChannelItemsMapLambda (
    private val list: List<Channel>,
    private val unread: Ref.IntRef,
) {
    suspend fun invoke(): List<ChatListItem.ChatChannel> =
        buildList {
            for (channel in list) {
                ChatListItem.create(
                    channel,
                )
                    .apply {
                        unread.element += this.unreadCount
                        add(this)
                    }
            }
        }

}
