package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values registered under int keys, for {@link IntValueProvider}, which looks its key up on every
 * get: a value registered later, or replaced, is seen by the next get.
 */
public final class IntValueRegistry {
    private static final Map<Integer, Object> VALUES = new ConcurrentHashMap<>();

    private IntValueRegistry() {
    }

    /** Registers value under key, replacing what was there. */
    public static void register(int key, Object value) {
        VALUES.put(key, value);
    }

    /** The value registered under key, or null. */
    public static Object lookup(int key) {
        return VALUES.get(key);
    }
}
