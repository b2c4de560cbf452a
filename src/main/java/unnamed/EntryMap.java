package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What {@link EntryBuilder} builds: a holder of a map whose values are taken from the entries'
 * holders on each get, in the order the entries were put (the shape of dagger's MapFactory).
 */
public final class EntryMap implements Holder {
    private final Map<Object, Holder> entries;

    public EntryMap(Map<Object, Holder> entries, BuilderMarker marker) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public Map<Object, Object> get() {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (Map.Entry<Object, Holder> entry : entries.entrySet()) {
            map.put(entry.getKey(), entry.getValue().get());
        }
        return Collections.unmodifiableMap(map);
    }
}
