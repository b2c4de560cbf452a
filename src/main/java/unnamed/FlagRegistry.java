/*
 * booleanFlag records each name's default in the shared concurrent map and returns it; a repeated
 * name overwrites the earlier default.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registers named Boolean flags with their defaults. */
public final class FlagRegistry {
    public static final Map<String, Boolean> defaults = new ConcurrentHashMap<>();

    public static boolean booleanFlag(String name, boolean defaultValue) {
        defaults.put(name, defaultValue);
        return defaultValue;
    }
}
