package unnamed;

import java.util.AbstractSet;

/**
 * Base of the read-only sets (the shape of Guava's ImmutableSet, whose constructor and hooks Guava
 * keeps package-private): a subclass gives its elements' array, its iterators and its list view,
 * which is made once and kept.
 */
public abstract class ImmutableSetBase extends AbstractSet {
    private transient ImmutableListBase list;

    public ImmutableListBase asList() {
        ImmutableListBase result = list;
        if (result == null) {
            result = createList();
            list = result;
        }
        return result;
    }

    @Override
    public Object[] toArray() {
        Object[] result = new Object[size()];
        copyIntoArray(result, 0);
        return result;
    }

    /** Copies the elements into dst from offset on; returns where the copy ends. */
    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract int arrayStart();

    public abstract int arrayEnd();

    public abstract ReadOnlyIterator readOnlyIterator();

    /** Whether the set is a view of a larger structure. */
    public abstract boolean isView();

    public abstract Object[] internalArray();

    public abstract boolean hashCodeIsCheap();

    public abstract ImmutableListBase createList();
}
