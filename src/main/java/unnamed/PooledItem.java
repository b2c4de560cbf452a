package unnamed;

import android.os.SystemClock;

/** A loaded item in an AdPool, expiring its TtlPolicy's time after it was added. */
public final class PooledItem {
    private final Object value;
    private final long ttlMillis;
    private final long expiresAt;

    public PooledItem(Object value, TtlPolicy ttlPolicy) {
        this.value = value;
        this.ttlMillis = ttlPolicy.ttlMillis;
        this.expiresAt = SystemClock.elapsedRealtime() + ttlMillis;
    }

    public Object getValue() {
        return value;
    }

    public long getTtlMillis() {
        return ttlMillis;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() >= expiresAt;
    }
}
