/*
 * Store of objects keyed by type that supports lookup by index, removal by index, clearing, and
 * adding with or without an explicit type.
 */
package unnamed;

public interface ObjectStore {
    void removeAt(int index);

    void clear();

    Object get(int index, Class type);

    Object getExact(int index, Class type);

    void put(Object obj, Class type);

    void put(Object obj);
}
