package unnamed;

/** How long an item of an AdPool stays usable after it was loaded. */
public final class TtlPolicy {
    public final long ttlMillis;

    public TtlPolicy(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }
}
