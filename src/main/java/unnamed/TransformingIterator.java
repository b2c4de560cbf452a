package unnamed;

import java.util.Iterator;

/**
 * An {@link Iterator} that maps each element of a backing iterator through {@link #transform}.
 */
public abstract class TransformingIterator implements Iterator {
    public final Iterator source;

    public TransformingIterator(Iterator source) {
        // null check
        source.getClass();
        this.source = source;
    }

    public abstract Object transform(Object element);

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.source.next());
    }

    @Override
    public final void remove() {
        this.source.remove();
    }
}
