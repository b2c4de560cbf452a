package unnamed;

import io.getstream.chat.android.client.events.CidChannelEvent;
import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.FilterObject;

public abstract class ChatEventMapper implements SocketEventMapper {

    /**
     * The main entry point of the mapper.
     *
     * @param event The event to be mapped.
     * @param queryFilter The filter used to query the socket events.
     * @param channelState The current channel state.
     * @return The result of the mapping.
     */
    @Override
    public FilterResult mapEvent(StreamChatEvent event, FilterObject queryFilter, Channel channelState) {
        NullChecks.checkParameter(event, "event");
        NullChecks.checkParameter(queryFilter, "filter");

        return (event instanceof HasChatChannel) ? mapUserEvent((HasChatChannel) event, queryFilter) : (event instanceof StreamCidEvent) ? mapChannelEvent((StreamCidEvent) event, queryFilter, channelState) : FilterResult.Ignored.INSTANCE;
    }

    /**
     * Maps a user-specific event to a ChannelId.
     *
     * @param event The user-specific event to be mapped.
     * @param queryFilter The filter used to query the socket events.
     * @return The result of the mapping.
     */
    public FilterResult mapUserEvent(HasChatChannel event, FilterObject queryFilter) {
        NullChecks.checkParameter(event, "event");
        NullChecks.checkParameter(queryFilter, "filter");

        return (event instanceof NotificationChannelDeletedEvent) ? new FilterResult.CidResult(((NotificationChannelDeletedEvent) event).getCid()) : (event instanceof MemberEvent) ? new FilterResult.CidResult(((MemberEvent) event).getCid()) : FilterResult.Ignored.INSTANCE;
    }

    /**
     * Maps a channel-specific event to a ChannelId.
     *
     * @param event The channel-specific event to be mapped.
     * @param queryFilter The filter used to query the socket events.
     * @param channelState The current channel state.
     * @return The result of the mapping.
     */
    public FilterResult mapChannelEvent(StreamCidEvent event, FilterObject queryFilter, Channel channelState) {
        NullChecks.checkParameter(event, "event");
        NullChecks.checkParameter(queryFilter, "filter");

        return (event instanceof CidChannelEvent) ? new FilterResult.CidResult(((CidChannelEvent) event).getCid()) : (event instanceof ChannelVisibleEvent) ? new FilterResult.Passthrough(((ChannelVisibleEvent) event).getCid()) : FilterResult.Ignored.INSTANCE;
    }
}
