package unnamed;

import com.google.protobuf.Parser;

/**
 * The lite message that PayloadBuilder builds: one message field, its payload (field 1, a
 * PayloadContent), set through setPayload.
 */
public final class PayloadMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();
    private static volatile Parser PARSER;
    private PayloadContent payload_;

    static {
        registerDefaultInstance(PayloadMessage.class, DEFAULT_INSTANCE);
    }

    public static PayloadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setPayload(PayloadMessage message, PayloadContent value) {
        value.getClass();
        message.payload_ = value;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                // No flags, one field (number 1, a message held in payload_), no oneofs or has-bits.
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, new Object[]{"payload_"});
            case NEW_MUTABLE_INSTANCE:
                return new PayloadMessage();
            case NEW_BUILDER:
                return new PayloadBuilder(null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }
}
