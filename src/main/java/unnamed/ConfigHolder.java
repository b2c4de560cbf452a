package unnamed;

/**
 * Exposes feature flags from a supplier built once per holder instance.
 */
public final class ConfigHolder implements HermeticOverrides {
    /**
     * Not final, so INSTANCE can be reassigned.
     */
    public static ConfigHolder INSTANCE = new ConfigHolder();
    public final HermeticOverrides delegate = SupplierUtils.b(new FeatureFlagsFactory());

    public static boolean isPrimaryEnabled() {
        return ((FeatureFlags) INSTANCE.get()).primaryEnabled();
    }

    public static boolean isSecondaryEnabled() {
        return ((FeatureFlags) INSTANCE.get()).secondaryEnabled();
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.delegate.get();
    }
}
