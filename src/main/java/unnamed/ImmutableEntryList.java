/*
 * Shows the owning immutable map's contents as a read-only list of entries. Entries are read from
 * the map's table on each get rather than copied, and each one is a new SimpleImmutableEntry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends AbstractImmutableList {
    final ImmutableMap owner;

    public ImmutableEntryList(ImmutableMap map) {
        this.owner = map;
    }

    @Override
    public final Object get(int index) {
        // Rejects any index outside 0 to size-1 before the table is read.
        Checks.checkIndex(index, ImmutableMap.getSize(this.owner), "index");
        // keys and values are stored alternately in one table
        int offset = (index + index) * 1;
        Object key = ImmutableMap.getTable(this.owner)[offset];
        // A null key or value in the table throws NullPointerException here.
        Objects.requireNonNull(key);
        Object value = ImmutableMap.getTable(this.owner)[offset + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return ImmutableMap.getSize(this.owner);
    }

    @Override
    public final boolean isPartial() {
        return true;
    }
}
