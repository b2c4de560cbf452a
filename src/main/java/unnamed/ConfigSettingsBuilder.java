package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ConfigSettings's builder (protobuf's lite Builder over its default instance). */
public final class ConfigSettingsBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ConfigSettingsBuilder(MethodToSwitchTable token) {
        super(ConfigSettings.getDefaultInstance());
    }
}
