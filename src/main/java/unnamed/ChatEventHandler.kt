/*
 * Filters chat events against a flow of channels keyed by cid, adding its own rules before falling
 * back to the parent ChatEventMapper. Member events only count when the member is the current user
 * from clientState, and new system messages are dropped. A channel event yields CidResult only for
 * a cid already in the map, while ChannelResult is produced only for a channel not yet in it. A
 * null map yields Ignored for any event these rules decide.
 */
package unnamed

import io.getstream.chat.android.client.ClientState
import io.getstream.chat.android.client.events.ChannelHiddenEvent
import io.getstream.chat.android.client.events.MemberAddedEvent
import io.getstream.chat.android.client.events.MemberRemovedEvent
import io.getstream.chat.android.client.events.MessageNewEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import kotlinx.coroutines.flow.StateFlow

open class ChatEventHandler(
    val channels: StateFlow<Map<String, Channel>?>,
    val clientState: ClientState
) : ChatEventMapper() {

    /**
     * The parent mapping runs first, so the log shows both the event and the result chosen for it.
     */
    override fun mapEvent(event: StreamChatEvent, filter: FilterObject, channel: Channel?): FilterResult =
        super.mapEvent(event, filter, channel).also { result ->
            Logger.log(tag = "STREAM_DEBUG") { eventLogMessage(event = event) }
            Logger.log(tag = "STREAM_DEBUG") { resultLogMessage(result = result) }
        }

    /**
     * Hidden-channel, added-to-channel and new-message notifications always pass through by cid,
     * whatever the filter says; member events take the same path as a removal.
     */
    override fun mapUserEvent(event: HasChatChannel, filter: FilterObject): FilterResult = when (event) {
        is ChannelHiddenEvent -> FilterResult.Passthrough(event.cid)
        is NotificationAddedToChannelEvent -> FilterResult.Passthrough(event.cid)
        is MemberEvent -> handleMemberRemoved(cid = event.cid, member = event.member)
        is NotificationMessageNewEvent -> FilterResult.Passthrough(event.cid)
        else -> super.mapUserEvent(event, filter)
    }


    /**
     * Only these three event types get custom handling; every other event keeps the parent's
     * behaviour.
     */
    override fun mapChannelEvent(event: StreamCidEvent, filter: FilterObject, channel: Channel?): FilterResult =
        when (event) {
            is MessageNewEvent -> handleSystemMessage(event, channel)
            is MemberRemovedEvent -> handleMemberRemoved(cid = event.cid, member = event.member)
            is MemberAddedEvent -> handleMemberEvent(channel, event.member)
            else -> super.mapChannelEvent(event, filter, channel)
        }

    private fun handleSystemMessage(event: MessageNewEvent, channel: Channel?): FilterResult {
        // A system message is dropped even if its channel is missing from the map; other messages
        // may bring in a new channel.
        return if (event.message.type == "system") FilterResult.Ignored else checkChannelWatched(channel)
    }

    private fun handleMemberRemoved(cid: String, member: Member): FilterResult {
        // When no user is signed in, the current id is null, so any member with a non-null user id
        // is ignored.
        return if (member.getUserId() != clientState.user.value?.id) FilterResult.Ignored else handleChannelEvent(cid)
    }

    fun checkChannelWatched(channel: Channel?): FilterResult {
        val watchedChannels = channels.value
        return if (watchedChannels != null && channel != null) {
            // With watched channels {"messaging:a"}, a channel "messaging:b" yields
            // ChannelResult(b), while "messaging:a" is Ignored because it is already present.
            if (watchedChannels.containsKey(channel.cid)) FilterResult.Ignored
            else FilterResult.ChannelResult(channel)
        } else FilterResult.Ignored
    }

    fun handleMemberEvent(channel: Channel?, member: Member): FilterResult =
        if (clientState.user.value?.id == member.getUserId()) checkChannelWatched(channel)
        else FilterResult.Ignored

    /**
     * An unloaded (null) map counts as nothing watched, so the result is Ignored.
     */
    fun handleChannelEvent(cid: String): FilterResult {
        val watchedChannels =
            channels.value ?: return FilterResult.Ignored
        return if (watchedChannels.containsKey(cid))
            FilterResult.CidResult(cid) else FilterResult.Ignored
    }

    companion object {
        private fun eventLogMessage(event: StreamChatEvent): String = "handleChatEvent Event:$event"
        private fun resultLogMessage(result: FilterResult): String = "handleChatEvent Result:$result"

    }

}
