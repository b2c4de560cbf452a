package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.chat.channels.ChatListItem

class InboxChannelItemsBuilder(
    private val channels: List<Channel>,
    private val unblurChannels: Set<String?>
) {
    suspend operator fun invoke(): List<ChatListItem> = channels.map { channel ->
        ChatListItem.create(
            channel = channel,
            unblurred = if (channel.cid in unblurChannels) false else null,
        )
    }
}
