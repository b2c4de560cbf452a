/*
 * Defines two boolean feature flags, both with value true, for debug logging and WebView
 * interception.
 */
package unnamed;

public abstract class DebugLoggingFlags {
    public static final FeatureFlag debugLoggingEnabled =
        FeatureFlag.defineBoolean("gads:debug_logging_feature:enable", true);
    public static final FeatureFlag interceptWebViewEnabled =
        FeatureFlag.defineBoolean("gads:debug_logging_feature:intercept_web_view", true);
}
