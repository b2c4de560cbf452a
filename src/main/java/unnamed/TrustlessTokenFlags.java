/*
 * Defines token-related feature flags; only the enable flag and the timeout are kept in fields,
 * and the rest are defined in the static block without being stored.
 */
package unnamed;

public abstract class TrustlessTokenFlags {
    public static final FeatureFlag trustlessTokenEnabled = FeatureFlag.defineBoolean("gads:trustless_token_for_decagon:enabled", true);
    public static final FeatureFlag timeoutMillis;

    static {
        FeatureFlag.defineBoolean("gads:invalidate_token_at_refresh_start", true);
        FeatureFlag.defineBoolean("gms:expose_token_for_gma:enabled", true);
        FeatureFlag.defineBoolean("gads:referesh_rate_limit", false);
        // Defined with 2000 ms, that is 2 seconds.
        timeoutMillis = FeatureFlag.defineLong("gads:timeout_for_trustless_token:millis", 2000L);
        FeatureFlag.defineBoolean("gads:token_anonymization:enabled", true);
        // 10800000 ms is 3 hours.
        FeatureFlag.defineLong("gads:cached_token:ttl_millis", 10800000L);
    }
}
