package unnamed;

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
    public FilterResult mapEvent(SocketEvent event, FilterObject queryFilter, Channel channelState) {
        NullChecks.checkParameter(event, "event");
        NullChecks.checkParameter(queryFilter, "filter");

        return (event instanceof UserEvent) ? mapUserEvent((UserEvent) event, queryFilter) : (event instanceof ChannelEvent) ? mapChannelEvent((ChannelEvent) event, queryFilter, channelState) : FilterResult.Ignored.INSTANCE;
    }

    /**
     * Maps a user-specific event to a ChannelId.
     *
     * @param event The user-specific event to be mapped.
     * @param queryFilter The filter used to query the socket events.
     * @return The result of the mapping.
     */
    public FilterResult mapUserEvent(UserEvent event, FilterObject queryFilter) {
        NullChecks.checkParameter(event, "event");
        NullChecks.checkParameter(queryFilter, "filter");

        return (event instanceof UserChannelEvent) ? new FilterResult.CidResult(((UserChannelEvent) event).getCid()) : (event instanceof UserMemberEvent) ? new FilterResult.CidResult(((UserMemberEvent) event).getCid()) : FilterResult.Ignored.INSTANCE;
    }

    /**
     * Maps a channel-specific event to a ChannelId.
     *
     * @param event The channel-specific event to be mapped.
     * @param queryFilter The filter used to query the socket events.
     * @param channelState The current channel state.
     * @return The result of the mapping.
     */
    public FilterResult mapChannelEvent(ChannelEvent event, FilterObject queryFilter, Channel channelState) {
        NullChecks.checkParameter(event, "event");
        NullChecks.checkParameter(queryFilter, "filter");

        return (event instanceof CidChannelEvent) ? new FilterResult.CidResult(((CidChannelEvent) event).getCid()) : (event instanceof VisibleChannelEvent) ? new FilterResult.Passthrough(((VisibleChannelEvent) event).getCid()) : FilterResult.Ignored.INSTANCE;
    }
}
