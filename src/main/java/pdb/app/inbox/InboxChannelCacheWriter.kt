package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import unnamed.ChatManager

class InboxChannelCacheWriter {
    suspend operator fun invoke(channels: List<Channel>) {
        for (channel in channels) {
            ChatManager.channelCache[channel.cid] = channel
        }
    }
}
