// Stand-in for Firebase In-App Messaging's rate limits message (not served by any registry): a
// counter per limiter key, with a parser and a builder.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class RateLimits {
    private static final RateLimits DEFAULT_INSTANCE = new RateLimits(new LinkedHashMap<>());

    private final Map<String, RateLimitCounter> limits;

    private RateLimits(Map<String, RateLimitCounter> limits) {
        this.limits = Collections.unmodifiableMap(limits);
    }

    public static RateLimits getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Reads a stored message back: only a RateLimits is one. */
    public static Function<Object, RateLimits> parser() {
        return stored -> (RateLimits) stored;
    }

    public static Builder newBuilder(RateLimits prototype) {
        return new Builder(prototype.limits);
    }

    public RateLimitCounter getLimitsOrDefault(String key, RateLimitCounter defaultValue) {
        RateLimitCounter counter = limits.get(key);
        return counter != null ? counter : defaultValue;
    }

    public static final class Builder {
        private final Map<String, RateLimitCounter> limits;

        private Builder(Map<String, RateLimitCounter> limits) {
            this.limits = new LinkedHashMap<>(limits);
        }

        public Builder putLimits(String key, RateLimitCounter counter) {
            if (key == null || counter == null) {
                throw new NullPointerException();
            }
            limits.put(key, counter);
            return this;
        }

        public RateLimits build() {
            return new RateLimits(limits);
        }
    }
}
