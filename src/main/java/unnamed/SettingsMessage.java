/*
 * Protobuf-lite style message with two int fields, whose default instance is created and
 * registered with ProtoMessage when the class initializes.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsMessage extends ProtoMessage implements MessageLiteOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int firstValue;
    private int secondValue;

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public final Object dynamicMethod(int methodToInvokeOrdinal, Object arg0, Object arg1) {
        // Cases are offset by one from the ordinal. Ordinal 4 hits case 3 and returns a new
        // message, ordinal 6 returns the default instance, and ordinals 2, 7 and any other
        // unmatched value return null.
        switch (methodToInvokeOrdinal - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifier.INSTANCE});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
