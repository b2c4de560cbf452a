package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.chat.channels.ChatListItem
import pdb.app.common.UserContext

class InboxChannelItemsBuilder(
    private val channels: List<Channel>,
    private val unblurChannels: Set<String>
) {
    suspend operator fun invoke(): List<ChatListItem> = channels.map { channel ->
        ChatListItem.create(
            channel = channel,
            showFriendship = true,
            allowActions = !UserContext.isActionsDisabled(),
            highlighted = false,
            unblurred = if (channel.cid in unblurChannels) false else null,
            showBadge = true,
            showPreview = true,
            showTime = true
        )
    }
}
