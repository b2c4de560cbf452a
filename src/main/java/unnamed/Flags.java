package unnamed;

/** Ads SDK flags that library fragments read, each off by default: JsonLogger's JSON event lines, AdSignalListener's signal collection. */
public final class Flags {
    public static final FeatureFlag jsonLogging = FeatureFlag.defineBoolean("gads:json_logging:enabled", false);
    public static final FeatureFlag SIGNAL_COLLECTION_ENABLED = FeatureFlag.defineBoolean("gads:signal_collection:enabled", false);
    public static final FeatureFlag OMID_DISPLAY_ERROR_LOGGING = FeatureFlag.defineBoolean("gads:omid_display_error_logging:enabled", false);
    /** Whether an ad response records that the app was in the background as it loaded (AdLoadCallbackAdapter), off. */
    public static final FeatureFlag APP_BACKGROUND_STATE = FeatureFlag.defineBoolean("gads:app_background_state:enabled", false);
}
