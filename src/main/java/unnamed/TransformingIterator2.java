/*
 * Wraps another iterator and passes each element through the subclass's transform as it is
 * returned. hasNext and remove go straight to the wrapped iterator, so removal follows that
 * iterator's rules.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator2 implements Iterator {
    public final Iterator delegate;

    public TransformingIterator2(Iterator delegate) {
        this.delegate = (Iterator) Guard.checkNotNull(delegate);
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.delegate.next());
    }

    public abstract Object transform(Object obj);

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
