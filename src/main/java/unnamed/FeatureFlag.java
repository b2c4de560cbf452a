package unnamed;

/** A named feature flag with its default value. */
public final class FeatureFlag {
    public final String name;
    public final Object defaultValue;

    private FeatureFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static FeatureFlag defineBoolean(String name, boolean defaultValue) {
        return new FeatureFlag(name, defaultValue);
    }

    /** The flag's value: its default, as no flag configuration of the ads SDK is served. */
    public Object getValue() {
        return defaultValue;
    }

    public static FeatureFlag defineLong(String name, long defaultValue) {
        return new FeatureFlag(name, defaultValue);
    }

    public static FeatureFlag defineInt(String name, int defaultValue) {
        return new FeatureFlag(name, defaultValue);
    }
}
