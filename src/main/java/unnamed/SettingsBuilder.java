package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    /**
     * The builder argument is not used; every instance starts from the default message.
     */
    public SettingsBuilder(MethodToSwitchTable builder) {
        super(SettingsProto.defaultInstance());
    }

    public final SettingsBuilder setEnabled(boolean value) {
        // Must run before each write so the shared default instance is never modified.
        copyOnWrite();
        SettingsProto.setEnabled((SettingsProto) this.instance, value);
        return this;
    }

    public final SettingsBuilder setName(String value) {
        copyOnWrite();
        SettingsProto.setName((SettingsProto) this.instance, value);
        return this;
    }

    /**
     * The message this builder builds (an enabled flag and a name; the package's SettingsProto is
     * another message): a protobuf-lite message like the package's others.
     */
    public static final class SettingsProto extends GeneratedMessage implements MessageInfoProvider {
        private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
        private static volatile com.google.protobuf.Parser parser;
        private boolean enabled_;
        private String name_ = "";

        static {
            GeneratedMessage.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
        }

        public static SettingsProto defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void setEnabled(SettingsProto proto, boolean value) {
            proto.enabled_ = value;
        }

        public static void setName(SettingsProto proto, String value) {
            value.getClass();
            proto.name_ = value;
        }

        @Override
        public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                case BUILD_MESSAGE_INFO:
                    // proto3: bool enabled = 1; string name = 2.
                    return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0208",
                            new Object[] {"enabled_", "name_"});
                case NEW_MUTABLE_INSTANCE:
                    return new SettingsProto();
                case NEW_BUILDER:
                    return new SettingsBuilder(null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                default:
                    if (parser == null) {
                        synchronized (SettingsProto.class) {
                            if (parser == null) {
                                parser = new GeneratedMessage.ReflectionParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
            }
        }
    }
}
