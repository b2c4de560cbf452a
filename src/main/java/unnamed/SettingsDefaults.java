package unnamed;

import com.google.protobuf.Internal;

/** SettingsProto's defaults: defaultValue is its mode enum's verifier (see EnumNumberVerifier). */
public final class SettingsDefaults {
    public static final Internal.EnumVerifier defaultValue = new EnumNumberVerifier();
}
