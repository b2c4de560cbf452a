/*
 * Entry set view backed by an immutable map. Size, hashing and view status come from map(), and
 * membership is checked by looking up the entry's key. Serialization replaces the view with a form
 * that stores only the map, and on reading the set is rebuilt through map.entrySet().
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;

public abstract class MapEntrySetView extends ImmutableSetBase {
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        // Direct deserialization is refused; only the form produced by writeReplace is read back.
        throw new InvalidObjectException("Use EntrySetSerializedForm");
    }

    @Override
    public boolean contains(Object o) {
        boolean isEntry = o instanceof Map.Entry;
        boolean result = false;
        if (isEntry) {
            Map.Entry entry = (Map.Entry) o;
            Object value = map().get(entry.getKey());
            // An entry matches only when the map has a non-null value for its key that equals the
            // entry's value. Non-entries and null values give false.
            if (value != null && value.equals(entry.getValue())) {
                result = true;
            }
        }

        return result;
    }

    public abstract ImmutableMapBase map();

    @Override
    public int hashCode() {
        return map().hashCode();
    }

    @Override
    public boolean hashCodeIsCheap() {
        return map().isHashCodeFast();
    }

    @Override
    public boolean isView() {
        return map().isPartialView();
    }

    @Override
    public int size() {
        return map().size();
    }

    public Object writeReplace() {
        return new MapSerializedForm(map());
    }

    public static class MapSerializedForm implements Serializable {
        private static final long serialVersionUID = 0;
        final ImmutableMapBase map;

        public MapSerializedForm(ImmutableMapBase map) {
            this.map = map;
        }

        public Object readResolve() {
            return map.entrySet();
        }
    }
}
