// Stand-in for Firebase In-App Messaging's rate limits message (not served by any registry), as
// the minified code names it: a counter (bt9) per limiter key. T the empty message, Z its parser,
// Y a builder from a message (u puts a key's counter, l builds), U a key's counter or the default.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class ct9 {
    private static final ct9 DEFAULT_INSTANCE = new ct9(new LinkedHashMap<>());

    private final Map<String, bt9> limits;

    private ct9(Map<String, bt9> limits) {
        this.limits = Collections.unmodifiableMap(limits);
    }

    public static ct9 T() {
        return DEFAULT_INSTANCE;
    }

    /** Reads a stored message back: only a ct9 is one. */
    public static Function<Object, ct9> Z() {
        return stored -> (ct9) stored;
    }

    public static Builder Y(ct9 prototype) {
        return new Builder(prototype.limits);
    }

    public bt9 U(String key, bt9 defaultValue) {
        bt9 counter = limits.get(key);
        return counter != null ? counter : defaultValue;
    }

    public static final class Builder {
        private final Map<String, bt9> limits;

        private Builder(Map<String, bt9> limits) {
            this.limits = new LinkedHashMap<>(limits);
        }

        public Builder u(String key, bt9 counter) {
            if (key == null || counter == null) {
                throw new NullPointerException();
            }
            limits.put(key, counter);
            return this;
        }

        public Object l() {
            return new ct9(limits);
        }
    }
}
