package unnamed;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;

/**
 * Base of the read-only multimaps of lists (the shape of Guava's ImmutableListMultimap, whose
 * constructor Guava keeps package-private): each key's values as a map, and how many values
 * there are in all.
 */
public abstract class FrozenListMultimap implements Serializable {
    private static final long serialVersionUID = 0;

    private final ImmutableMap map;
    private final int size;

    protected FrozenListMultimap(ImmutableMap map, int size) {
        this.map = map;
        this.size = size;
    }

    public ImmutableMap asMap() {
        return map;
    }

    public int size() {
        return size;
    }
}
