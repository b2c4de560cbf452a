package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DefaultConfiguredHandle extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    // The token only distinguishes this constructor and is ignored.
    public DefaultConfiguredHandle(MethodToSwitchTable token) {
        // Delegates so both constructors build the same default message.
        this();
    }

    public DefaultConfiguredHandle() {
        super(ConfigMessage.getDefaultInstance());
    }
}
