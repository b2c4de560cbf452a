/*
 * Turns chat channels into adapter rows, with unread, divider and time shown and compact mode off,
 * adding each row's unread count to a caller-supplied counter.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import kotlin.jvm.internal.Ref
import pdb.app.chat.channels.ChatListItem

private class ChannelItemsMapLambda (
    private val list: List<Channel>,
    private val unread: Ref.IntRef,
) {
    suspend fun invoke(): List<ChatListItem.ChannelItemForAdapter> =
        buildList {
            for (channel in list) {
                ChatListItem.create(
                    channel,
                    showUnread = true,
                    compactMode = false,
                    showDivider = true,
                    showTime = true,
                )
                    .apply {
                        // The counter is only added to, so totals accumulate across calls unless
                        // the caller resets it first.
                        unread.element += this.unreadCount
                        add(this)
                    }
            }
        }

}
