package unnamed;

/**
 * A map held as one array of alternating keys and values (key i in slot 2i, its value in slot
 * 2i+1) and its number of entries (the shape of Guava's compact RegularImmutableMap, whose fields
 * Guava keeps package-private); MapEntryList reads it through the two static accessors.
 */
public final class MapData {
    private final Object[] alternatingKeysAndValues;
    private final int size;

    public MapData(Object[] alternatingKeysAndValues, int size) {
        Checks.checkArgument(size >= 0 && size <= alternatingKeysAndValues.length / 2);
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    /** The map's array of alternating keys and values. */
    public static Object[] keysAndValues(MapData map) {
        return map.alternatingKeysAndValues;
    }

    /** The map's number of entries. */
    public static int sizeOf(MapData map) {
        return map.size;
    }
}
