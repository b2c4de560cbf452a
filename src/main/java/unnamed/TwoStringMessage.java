/*
 * Protobuf-lite style message with two string fields, name and value, which both start as the
 * empty string. The static block creates the shared default instance and registers it with
 * GeneratedMessage when the class loads. dynamicMethod answers the runtime by the ordinal of
 * methodKind. It returns a byte, null, message info, a new instance, a new Builder, the default
 * instance, or a lazily created parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class TwoStringMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final TwoStringMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private String name = "";
    private String value = "";

    static {
        TwoStringMessage twoStringMessage = new TwoStringMessage();
        DEFAULT_INSTANCE = twoStringMessage;
        GeneratedMessage.registerDefaultInstance(TwoStringMessage.class, twoStringMessage);
    }

    public static TwoStringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(unnamed.MethodToInvoke methodKind, Object arg0, Object arg1) {
        switch (methodKind.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new TwoStringMessage();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so the unlocked first read is enough
                // once a parser exists. The second read inside the lock stops two threads from
                // each creating and publishing their own parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TwoStringMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any ordinal above 6 throws UnsupportedOperationException.
                throw new UnsupportedOperationException();
        }
    }

    /** This message's builder (protobuf's lite Builder over the default instance). */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
        /**
         * The token argument is ignored; every builder starts from DEFAULT_INSTANCE.
         */
        public Builder(Object token) {
            super(DEFAULT_INSTANCE);
        }
    }
}
