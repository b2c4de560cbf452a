package unnamed;

/**
 * A read-only map whose keys and values are stored alternately in one table (the shape of Guava's
 * package-private RegularImmutableMap): entry i has its key in slot 2i and its value in slot 2i+1.
 */
public final class ImmutableMap {
    private final Object[] table;
    private final int size;

    public ImmutableMap(Object[] table, int size) {
        this.table = table;
        this.size = size;
    }

    public static int getSize(ImmutableMap map) {
        return map.size;
    }

    public static Object[] getTable(ImmutableMap map) {
        return map.table;
    }
}
