/*
 * Base iterator whose remove always throws; subclasses supply hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E extends Object>
implements Iterator<E> {

    /**
     * Not supported. Don't call.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
