package unnamed;

/** AdSignalListener's switch, an ads SDK flag: signal collection is off by default. */
public final class AdSignalFlags {
    public static final FeatureFlag SIGNAL_COLLECTION_ENABLED = FeatureFlag.defineBoolean("gads:signal_collection:enabled", false);
}
