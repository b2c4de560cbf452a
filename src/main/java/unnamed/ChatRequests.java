package unnamed;

/** What chat requests take from a response's payload: the value under a key (ArgumentInvoker), or a channel's (ChannelIdInvoker). */
public final class ChatRequests {
    public static Object apply(String key, ResponseTypes.ResponseEnvelope.ResponsePayload payload) {
        return payload.values.get(key);
    }

    public static Object channelIdMapper(String channelId, ResponseTypes.ResponseEnvelope.ResponsePayload payload) {
        return payload.values.get(channelId);
    }
}
