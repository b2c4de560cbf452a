package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ProtoConfig's builder (protobuf's lite Builder over its default instance). */
public final class ProtoConfigBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ProtoConfigBuilder(MethodToSwitchTable token) {
        super(ProtoConfig.getDefaultInstance());
    }
}
