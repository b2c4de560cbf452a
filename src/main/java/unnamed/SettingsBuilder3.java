package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** SettingsProto's builder (protobuf's lite Builder over its default instance). */
public final class SettingsBuilder3 extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public SettingsBuilder3(MethodToSwitchTable token) {
        super(SettingsProto.getDefaultInstance());
    }
}
