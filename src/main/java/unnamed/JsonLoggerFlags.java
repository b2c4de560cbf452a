package unnamed;

/** JsonLogger's switch, an ads SDK flag: its JSON event lines are off by default. */
public final class JsonLoggerFlags {
    public static final FeatureFlag jsonLogging = FeatureFlag.defineBoolean("gads:json_logging:enabled", false);
}
