package unnamed;

/** Ads SDK flags that library fragments read, each off by default: JsonLogger's JSON event lines, AdSignalListener's signal collection. */
public final class Flags {
    public static final FeatureFlag jsonLogging = FeatureFlag.defineBoolean("gads:json_logging:enabled", false);
    public static final FeatureFlag SIGNAL_COLLECTION_ENABLED = FeatureFlag.defineBoolean("gads:signal_collection:enabled", false);
    public static final FeatureFlag OMID_DISPLAY_ERROR_LOGGING = FeatureFlag.defineBoolean("gads:omid_display_error_logging:enabled", false);
    /** Whether an ad response records that the app was in the background as it loaded (AdLoadCallbackAdapter), off. */
    public static final FeatureFlag APP_BACKGROUND_STATE = FeatureFlag.defineBoolean("gads:app_background_state:enabled", false);
    /** Timeouts of the ads SDK's loads and tasks, in milliseconds (ExecutorTimeoutFactory, SchedulerFactory, ScheduledTaskProvider, TaskSupplier); no default is given, so 0. */
    public static final FeatureFlag LOAD_TIMEOUT = FeatureFlag.defineInt("gads:load_timeout_ms", 0);
    public static final FeatureFlag SCHEDULER_TIMEOUT = FeatureFlag.defineInt("gads:scheduler_timeout_ms", 0);
    public static final FeatureFlag SCHEDULED_TASK_TIMEOUT = FeatureFlag.defineInt("gads:scheduled_task_timeout_ms", 0);
    public static final FeatureFlag SUPPLIED_TASK_TIMEOUT = FeatureFlag.defineInt("gads:supplied_task_timeout_ms", 0);
    /** DebugSetProvider's client listener, off. */
    public static final FeatureFlag J1 = FeatureFlag.defineBoolean("gads:debug_client_listener:enabled", false);
    /** ComponentFactory's component value, 0. */
    public static final FeatureFlag componentFlag = FeatureFlag.defineLong("gads:component_value", 0L);
    /** AppSetIdProvider's app set id signal (on only with W2 on and b3 off), its Play services client made per call (a3), its timeout (Y2, of Z2 ms) and its error fallback (X2): no default is given, so each is off, the timeout 0. */
    public static final FeatureFlag W2 = FeatureFlag.defineBoolean("gads:app_set_id_signal:enabled", false);
    public static final FeatureFlag b3 = FeatureFlag.defineBoolean("gads:app_set_id_signal:disabled", false);
    public static final FeatureFlag a3 = FeatureFlag.defineBoolean("gads:app_set_id_client_per_call:enabled", false);
    public static final FeatureFlag X2 = FeatureFlag.defineBoolean("gads:app_set_id_error_fallback:enabled", false);
    public static final FeatureFlag Y2 = FeatureFlag.defineBoolean("gads:app_set_id_timeout:enabled", false);
    public static final FeatureFlag Z2 = FeatureFlag.defineLong("gads:app_set_id_timeout_ms", 0L);
    /** RequestHandler's request configuration, applied only with this on: no default is given, so off. */
    public static final FeatureFlag APPLY_REQUEST_CONFIG = FeatureFlag.defineBoolean("gads:apply_request_config:enabled", false);
}
