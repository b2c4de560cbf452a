package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ToggleSettings' builder (protobuf's lite Builder over its default instance). */
public final class ToggleSettingsBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ToggleSettingsBuilder(Object token) {
        super(ToggleSettings.getDefaultInstance());
    }
}
