/*
 * Value object for a hedging policy: an attempt count, a hedging delay in nanoseconds and the
 * status codes treated as non-fatal. equals, hashCode and toString all use these three fields, so
 * equal configs hash alike.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class HedgingConfig {
    public final int maxAttempts;
    public final long hedgingDelayNanos;
    public final Set nonFatalStatusCodes;

    public HedgingConfig(int maxAttempts, long hedgingDelayNanos, Set nonFatalStatusCodes) {
        this.maxAttempts = maxAttempts;
        this.hedgingDelayNanos = hedgingDelayNanos;
        // ImmutableSet.copyOf takes a snapshot, so later changes to the caller's set don't reach
        // this config. It throws on a null set or on null elements.
        this.nonFatalStatusCodes = ImmutableSet.copyOf(nonFatalStatusCodes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && HedgingConfig.class == o.getClass()) {
            HedgingConfig that = (HedgingConfig) o;
            return this.maxAttempts == that.maxAttempts && this.hedgingDelayNanos == that.hedgingDelayNanos && Objects.equal(this.nonFatalStatusCodes, that.nonFatalStatusCodes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Integer.valueOf(this.maxAttempts), Long.valueOf(this.hedgingDelayNanos), this.nonFatalStatusCodes);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("maxAttempts", this.maxAttempts).add("hedgingDelayNanos", this.hedgingDelayNanos).add("nonFatalStatusCodes", this.nonFatalStatusCodes).toString();
    }
}
