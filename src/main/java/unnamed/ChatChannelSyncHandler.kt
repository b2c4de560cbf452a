/*
 * Stores channel results that come back as events: syncChannel takes a successful ChannelEvent,
 * reads its value as a Channel, and saves that channel's config and then the channel itself
 * through the repos. queryChannel returns a success event with no payload, and hideChannel does
 * nothing.
 */
package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelConfig

class ChatChannelSyncHandler(
    private val repos: ChannelRepos
) : ChatChannelSource2 {
    override suspend fun queryChannel(
        type: String,
        id: String,
        request: ChannelSnapshot
    ): ChannelEvent {
        return ChannelEvent.Success(Unit)
    }

    override suspend fun hideChannel(type: String, id: String, request: ChannelSnapshot) {
    }

    override suspend fun syncChannel(
        result: ChannelEvent,
        type: String,
        id: String,
        request: ChannelSnapshot
    ) {
        when (result) {
            is ChannelEvent.Success -> {
                // Success carries its value untyped, so it is cast here to reach the channel's
                // type and config.
                val payload: Channel = result.value as Channel
                repos.let {
                    // The config is saved as a ChannelConfig built from the channel's type, before
                    // the channel itself is saved.
                    it.storeConfig(ChannelConfig(payload.type, payload.config))
                    it.storeChannel(payload)
                }
            }
            is ChannelEvent.Failure -> {
            }
        }
    }
}
