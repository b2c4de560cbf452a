package unnamed;

import java.util.AbstractMap;

/**
 * Base of the read-only maps (the shape of Guava's ImmutableMap, whose hooks Guava keeps
 * package-private): a subclass says whether its hash code is cheap to compute and whether it is a
 * view of a larger structure (MapEntrySetView asks both).
 */
public abstract class ImmutableMapBase extends AbstractMap {
    public abstract boolean isHashCodeFast();

    public abstract boolean isPartialView();
}
