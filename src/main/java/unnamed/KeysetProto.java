package unnamed;

import com.google.crypto.tink.proto.KeysetInfo.KeyInfo;
import com.google.protobuf.Parser;

/** The keyset message KeysetBuilder builds: one key's info (Tink's KeyInfo). */
public final class KeysetProto extends GeneratedMessage implements MessageInfoProvider {
    private static final KeysetProto DEFAULT_INSTANCE = new KeysetProto();
    private static volatile Parser PARSER;
    private int bitField0;
    private KeyInfo keyInfo;

    static {
        registerDefaultInstance(KeysetProto.class, DEFAULT_INSTANCE);
    }

    public static KeysetProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo == null ? KeyInfo.getDefaultInstance() : keyInfo;
    }

    public static void setKeyInfo(KeysetProto proto, KeyInfo keyInfo) {
        keyInfo.getClass();
        proto.keyInfo = keyInfo;
        proto.bitField0 |= 1;
    }

    @Override
    public Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0", "keyInfo"});
            case NEW_MUTABLE_INSTANCE:
                return new KeysetProto();
            case NEW_BUILDER:
                return new KeysetBuilder(null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeysetProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new ReflectionParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
        }
    }
}
