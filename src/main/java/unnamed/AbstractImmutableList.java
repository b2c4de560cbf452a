package unnamed;

import java.util.AbstractList;

/**
 * Base of the read-only lists (the shape of Guava's ImmutableList, whose constructor Guava keeps
 * package-private): AbstractList refuses every change; a subclass gives get and size, and says
 * whether it is a view of a larger structure.
 */
public abstract class AbstractImmutableList extends AbstractList {
    public abstract boolean isPartial();
}
