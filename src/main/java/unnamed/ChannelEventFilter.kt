/*
 * Decides how chat events affect a locally held map of channels keyed by cid, returning a
 * FilterResult for each event: Ignored, a passthrough or cid result, or a channel result. Both
 * mapping overrides sort events by type into the resolve helpers and hand anything else to
 * ChatEventMapper. The channels flow and the logged-in user in clientState are read at call time,
 * so each result depends on their current values. While the map is null, resolveChannel and
 * resolveCid give Ignored.
 */
package unnamed

import io.getstream.chat.android.client.ClientState
import io.getstream.chat.android.client.events.ChannelHiddenEvent
import io.getstream.chat.android.client.events.MemberAddedEvent
import io.getstream.chat.android.client.events.MemberRemovedEvent
import io.getstream.chat.android.client.events.MemberUpdatedEvent
import io.getstream.chat.android.client.events.MessageNewEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import kotlinx.coroutines.flow.StateFlow

internal open class ChannelEventFilter(
    private val channels: StateFlow<Map<String, Channel>?>,
    private val clientState: ClientState,
) : ChatEventMapper() {

    /**
     * Hidden channels and added-to-channel notifications pass straight through by cid without
     * checking the map; member events count only when they concern the current user.
     */
    override fun mapUserEvent(chatEvent: HasChatChannel, filter: FilterObject): FilterResult {
        return when (chatEvent) {
            is ChannelHiddenEvent -> FilterResult.Passthrough(chatEvent.cid)
            is NotificationAddedToChannelEvent -> FilterResult.Passthrough(chatEvent.cid)
            is MemberEvent -> resolveCidForUser(chatEvent.cid, chatEvent.member)
            else -> super.mapUserEvent(chatEvent, filter)
        }
    }

    /**
     * These events come with the channel, so added members and new messages can yield the whole
     * channel rather than just its cid.
     */
    override fun mapChannelEvent(
        chatEvent: StreamCidEvent,
        filter: FilterObject,
        channel: Channel?,
    ): FilterResult {
        return when (chatEvent) {
            is MessageNewEvent -> resolveMessageEvent(chatEvent, channel)
            is MemberRemovedEvent -> resolveCidForUser(chatEvent.cid, chatEvent.member)
            is MemberAddedEvent -> resolveMemberEvent(channel, chatEvent.member)
            is MemberUpdatedEvent -> resolveMembership(channel, chatEvent.member)
            else -> super.mapChannelEvent(chatEvent, filter, channel)
        }
    }

    /**
     * Yields the channel only when it is not yet in the map, e.g. a channel with cid messaging:a
     * is returned while the map lacks that key and ignored once it holds it; a null channel or
     * null map gives Ignored.
     */
    fun resolveChannel(channel: Channel?): FilterResult {
        return channels.value
            ?.takeUnless { channel == null }
            ?.let { store ->
                if (store.containsKey(channel?.cid)) {
                    FilterResult.Ignored
                } else {
                    // The non-null assertion holds because takeUnless has already ruled out a null
                    // channel.
                    FilterResult.ChannelResult(channel!!)
                }
            } ?: FilterResult.Ignored
    }

    /**
     * An added member counts only when it is the logged-in user; the channel then goes through
     * resolveChannel, so it is offered only if not already held.
     */
    fun resolveMemberEvent(channel: Channel?, member: Member): FilterResult {
        return if (clientState.user.value?.id == member.getUserId()) {
            resolveChannel(channel)
        } else {
            FilterResult.Ignored
        }
    }

    /**
     * The reverse of resolveChannel: a cid is reported only when it is already a key of the map.
     */
    fun resolveCid(cid: String): FilterResult {
        return if (channels.value == null) {
            FilterResult.Ignored
        } else {
            if (channels.value?.containsKey(cid) == true) {
                FilterResult.CidResult(cid)
            } else {
                FilterResult.Ignored
            }
        }
    }

    fun resolveMessageEvent(event: MessageNewEvent, channel: Channel?): FilterResult {
        // Messages of type system are dropped; any other new message can bring in a channel
        // missing from the map.
        return if (event.message.type == "system") {
            FilterResult.Ignored
        } else {
            resolveChannel(channel)
        }
    }

    /**
     * Matches the updated member against the channel's own membership rather than against
     * clientState; on a match the member is applied to the channel's members and then to its
     * membership before the result is built.
     */
    fun resolveMembership(channel: Channel?, member: Member): FilterResult {
        val old = channel?.membership?.getUserId()
        return if (old == member.getUserId()) {
            FilterResult.ChannelResult(
                updateMembership(
                    copyOldChannel = updateMember(
                        channel = channel,
                        member = member
                    ),
                    member = member
                )
            )
        } else {
            FilterResult.Ignored
        }
    }

    /**
     * Used for member removals and user-level member events: changes to other users are ignored,
     * and the current user's change is reported by cid only if that channel is in the map.
     */
    fun resolveCidForUser(cid: String, member: Member): FilterResult {
        return if (member.getUserId() == clientState.user.value?.id) {
            resolveCid(cid)
        } else {
            FilterResult.Ignored
        }
    }

    companion object
}
