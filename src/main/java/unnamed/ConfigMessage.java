/*
 * A protobuf-lite style message with one status_ field that starts at 2, and a default instance
 * registered with GeneratedMessage when the class loads. GeneratedMessage calls dynamicMethod with
 * a method kind. The switch returns the matching piece: an initialized flag, message info, a new
 * instance, a builder, the default instance or the shared parser.
 */
package unnamed;

import com.google.protobuf.Parser;

public final class ConfigMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile Parser parser;
    private int bitField;
    private int status_ = 2;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke methodKind, Object arg0, Object arg1) {
        // Cases are keyed by ordinal, so they depend on the declaration order of MethodToInvoke;
        // any other ordinal throws UnsupportedOperationException.
        switch (methodKind.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", StatusVerifier.INSTANCE});
            case 3:
                return new ConfigMessage();
            case 4:
                return new DefaultConfiguredHandle(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once outside the lock and
                // again inside it, so racing first calls create only one ReflectionParser.
                Parser module = parser;
                if (module == null) {
                    synchronized (ConfigMessage.class) {
                        module = parser;
                        if (module == null) {
                            module = new ReflectionParser(DEFAULT_INSTANCE);
                            parser = module;
                        }
                    }
                }
                return module;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
