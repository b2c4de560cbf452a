package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelConfig

/** The offline store's channel tables as the channel sync writes them: a type's settings, a channel. */
interface ChannelRepos {
    suspend fun storeConfig(config: ChannelConfig)

    suspend fun storeChannel(channel: Channel)
}
