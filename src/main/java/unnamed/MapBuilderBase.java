package unnamed;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Base of the builders that collect keyed value holders, in the order put (the shape of dagger's
 * AbstractMapFactory.Builder).
 */
public abstract class MapBuilderBase {
    protected final LinkedHashMap<Object, Holder> entries;

    protected MapBuilderBase(int capacity) {
        this.entries = new LinkedHashMap<>(Math.max(capacity * 4 / 3 + 1, 16));
    }

    /** Puts the holder under the key; a repeated key keeps the last holder. */
    protected void putEntry(Object key, Holder value) {
        entries.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(value, "provider"));
    }
}
