package unnamed;

public final class ToggleSettings extends y0l implements a3l {

    @Override
    public final Object Y(x0l method, Object arg0, Object arg1) {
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
                return y0l.B(DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                return new ToggleSettings();
            case 4:
                return new mtf(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                g3l tmp = PARSER;
                if (tmp == null) {
                    synchronized (ToggleSettings.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new v0l(DEFAULT_INSTANCE);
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

    public boolean getEnabled() {
        return enabled_;
    }

    private void setEnabled(boolean value) {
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

    public static mtf newBuilder() {
        return (mtf) DEFAULT_INSTANCE.p();
    }

    private static final ToggleSettings DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ToggleSettings();
        y0l.T(
                ToggleSettings.class, DEFAULT_INSTANCE);
    }

    private static volatile g3l PARSER;

}
