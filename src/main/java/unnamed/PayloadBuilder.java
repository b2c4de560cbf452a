/*
 * Builder for PayloadMessage that starts from its default instance. Both setters call copyOnWrite
 * before writing into instance, and both return this for chaining.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class PayloadBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public PayloadBuilder(MethodToSwitchTable unused) {
        super(PayloadMessage.getDefaultInstance());
    }

    /**
     * Builds the given builder; its result must be a PayloadContent.
     */
    public final PayloadBuilder setPayloadBuilder(GeneratedMessageLite.Builder builder) {
        copyOnWrite();
        PayloadMessage.setPayload((PayloadMessage) this.instance, (PayloadContent) builder.build());
        return this;
    }

    public final PayloadBuilder setPayload(PayloadContent payload) {
        copyOnWrite();
        PayloadMessage.setPayload((PayloadMessage) this.instance, payload);
        return this;
    }
}
