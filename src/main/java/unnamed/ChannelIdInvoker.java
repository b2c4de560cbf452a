/*
 * Kotlin function object that keeps one channel id and, on each invoke, hands it with the payload
 * to ChatRequests.channelIdMapper, returning that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ChannelIdInvoker implements Function1 {
    public final String channelId;

    public ChannelIdInvoker(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public Object invoke(Object payload) {
        // The cast assumes every payload is a response payload.
        return ChatRequests.channelIdMapper(this.channelId, (ResponseTypes.ResponseEnvelope.ResponsePayload) payload);
    }
}
