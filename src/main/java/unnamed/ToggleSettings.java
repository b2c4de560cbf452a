/*
 * Protocol-buffer style message holding a boolean enabled (field 1) and an int count (field 2),
 * each with a presence bit in bitField0_. dynamicMethod serves runtime requests by ordinal, and
 * the static setEnabledFor and setCountFor helpers expose the private setters.
 */
package unnamed;

public final class ToggleSettings extends GeneratedMessage implements MessageInfoProvider {

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals 3 to 6 give a new message, a new builder, the shared default instance and the
        // parser; ordinals above 6 throw UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        ""
                };
                String info = "";
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                return new ToggleSettings();
            case 4:
                return new SettingsBuilder2();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile PARSER creates at most one parser, even
                // when first calls run concurrently.
                com.google.protobuf.Parser tmp = PARSER;
                if (tmp == null) {
                    synchronized (ToggleSettings.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new GeneratedMessage.ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static void setCountFor(ToggleSettings instance, int value) {
        instance.setCount(value);
    }

    public static void setEnabledFor(ToggleSettings instance, boolean value) {
        instance.setEnabled(value);
    }

    private int bitField0_;
    public static final int ENABLED_FIELD_NUMBER = 1;

    private boolean enabled_;

    /**
     * False until setEnabled runs.
     */
    public boolean getEnabled() {
        return enabled_;
    }

    private void setEnabled(boolean value) {
        // Marks enabled as set; count uses the next bit, 0x2.
        bitField0_ |= 0x00000001;
        enabled_ = value;
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private int count_;

    private void setCount(int value) {
        bitField0_ |= 0x00000002;
        count_ = value;
    }

    public static ToggleSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created from DEFAULT_INSTANCE; the cast needs createBuilder to return a SettingsBuilder2.
     */
    public static SettingsBuilder2 newBuilder() {
        return (SettingsBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    private static final ToggleSettings DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ToggleSettings();
        GeneratedMessage.registerDefaultInstance(
                ToggleSettings.class, DEFAULT_INSTANCE);
    }

    private static volatile com.google.protobuf.Parser PARSER;

}
