package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ConfigProto's builder (protobuf's lite Builder over its default instance). */
public final class ConfigBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ConfigBuilder(MethodToSwitchTable token) {
        super(ConfigProto.getDefaultInstance());
    }
}
