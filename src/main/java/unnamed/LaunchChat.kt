package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelData
import pdb.app.base.router.Router

/**
 * Opens the chat screen on [channel] from a chat list row: a group by its group id, a one-to-one
 * chat with its other user. [yourMove] marks a row whose last message came from the other user;
 * the chat screen reads the same from the channel, so it only changes what is tracked.
 */
fun launchChat(channel: Channel, yourMove: Boolean = false) {
    if (yourMove) track("yourMoveChatOpen")
    Router.toChat(
        channel.type,
        channel.id,
        if (channel.isGroup) null else channel.getOtherUser()?.id,
        name = channel.name.ifEmpty { channel.getOtherUser()?.name },
        groupID = ChannelData(channel).getGroupChatId(),
    )
}
