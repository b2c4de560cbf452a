/*
 * A read-only list of a MapData's entries, reading keys and values from the map's flat array where
 * each entry takes two consecutive slots.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class MapEntryList extends ImmutableListBase {
    final MapData map;

    public MapEntryList(MapData map) {
        super();
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        // Rejects indexes outside 0 to size-1 before the array is touched.
        Checks.checkIndex(index, MapData.sizeOf(map), "index");
        // Entry i sits at slots 2i and 2i+1; for example index 2 reads slots 4 and 5. A null in
        // either slot throws NullPointerException.
        Object key = Objects.requireNonNull(MapData.keysAndValues(map)[index + index]);
        Object value = Objects.requireNonNull(MapData.keysAndValues(map)[index + index + 1]);
        // SimpleImmutableEntry rejects setValue, so entries cannot write back into the map.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return MapData.sizeOf(this.map);
    }
}
