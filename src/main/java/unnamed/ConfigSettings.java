/*
 * Protocol-buffer message holding lastUpdateMillis_, minIntervalSeconds_ and maxIntervalSeconds_
 * with a presence bit field. Its one default instance is created and registered in the static
 * initializer, and dynamicMethod picks each behavior by the ordinal of the requested
 * MethodToInvoke.
 */
package unnamed;

import com.google.protobuf.Parser;

public final class ConfigSettings extends GeneratedMessage implements MessageInfoProvider {
    private static final ConfigSettings DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0_;
    /**
     * These initializers apply to every new instance, the default instance included: -1 for the
     * timestamp and 1000 for both intervals.
     */
    private long lastUpdateMillis_ = -1L;
    private int minIntervalSeconds_ = 1000;
    private int maxIntervalSeconds_ = 1000;

    static {
        ConfigSettings configSettings = new ConfigSettings();
        DEFAULT_INSTANCE = configSettings;
        GeneratedMessage.registerDefaultInstance(ConfigSettings.class, configSettings);
    }

    public static ConfigSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke methodKind, Object arg0, Object arg1) {
        // Cases follow MethodToInvoke's declaration order, so reordering that enum changes what
        // each request gets; any other ordinal throws UnsupportedOperationException.
        switch (methodKind.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", IntervalVerifier.INSTANCE, "", IntervalVerifier.INSTANCE});
            case 3:
                return new ConfigSettings();
            case 4:
                return new ConfigSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile field and the second read inside the lock leave every thread with
                // the same single parser.
                Parser module = PARSER;
                if (module == null) {
                    synchronized (ConfigSettings.class) {
                        module = PARSER;
                        if (module == null) {
                            module = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = module;
                        }
                    }
                }
                return module;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
