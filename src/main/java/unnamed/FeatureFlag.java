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

    public static FeatureFlag defineLong(String name, long defaultValue) {
        return new FeatureFlag(name, defaultValue);
    }
}
