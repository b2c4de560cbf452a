package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** SettingsMessage's builder (protobuf's lite Builder over its default instance). */
public final class SettingsMessageBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public SettingsMessageBuilder(MethodToSwitchTable token) {
        super(SettingsMessage.getDefaultInstance());
    }
}
