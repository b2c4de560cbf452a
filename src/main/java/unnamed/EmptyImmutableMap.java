/*
 * Empty list multimap singleton, backed by an empty ImmutableMap with size zero.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

public class EmptyImmutableMap extends FrozenListMultimap {
    static final EmptyImmutableMap INSTANCE = new EmptyImmutableMap();
    private static final long serialVersionUID = 0;

    public EmptyImmutableMap() {
        super(ImmutableMap.of(), 0);
    }

    @Override
    public ImmutableMap asMap() {
        return super.asMap();
    }

    /**
     * Deserialization replaces each deserialized copy with the shared INSTANCE.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
