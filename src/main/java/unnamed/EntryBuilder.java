package unnamed;

/**
 * Builder that collects key-value entries into an EntryMap
 */
public final class EntryBuilder extends MapBuilderBase {
    /**
     * Constructs a new EntryBuilder instance
     *
     * @param capacity passed to the base builder
     * @param marker unused
     */
    public EntryBuilder(int capacity, BuilderMarker marker) {
        // The marker is ignored; only the capacity reaches the base builder.
        super(capacity);
    }

    /**
     * Adds a key-value pair
     *
     * @param key The key to add
     * @param value The value to associate with key
     * @return This builder instance for method chaining
     */
    public final EntryBuilder put(Object key, Holder value) {
        // What happens with a repeated key is decided by the base builder's putEntry.
        super.putEntry(key, value);
        return this;
    }

    /**
     * Builds the entry map
     * 
     * @return Built entry map
     */
    public final EntryMap build() {
        // Wraps the builder's entries directly; calling put after build may show up in a map
        // already built.
        return new EntryMap(entries, null);
    }
}
