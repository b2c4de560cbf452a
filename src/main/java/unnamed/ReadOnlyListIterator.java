/*
 * Base for list iterators whose add and set throw UnsupportedOperationException; Guava's
 * UnmodifiableIterator already rejects remove, so subclasses supply only navigation.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends UnmodifiableIterator implements ListIterator {
    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
