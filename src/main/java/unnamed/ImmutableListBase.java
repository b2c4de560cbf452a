package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Base of the read-only lists (the shape of Guava's ImmutableList, whose constructor Guava keeps
 * package-private): AbstractList refuses every change, and its iterators only read.
 */
public abstract class ImmutableListBase extends AbstractList {
    /** The first count elements of the array, as a list (the array is not copied). */
    public static ImmutableListBase of(Object[] elements, int count) {
        return new ImmutableListBase() {
            @Override
            public Object get(int index) {
                Checks.checkIndex(index, count, "index");
                return elements[index];
            }

            @Override
            public int size() {
                return count;
            }
        };
    }

    /**
     * Whether this list is a view of a larger structure (Guava's isPartialView); false unless a
     * subclass says so (MapEntryList does).
     */
    public boolean isPartialView() {
        return false;
    }

    @Override
    public Cursor listIterator(int index) {
        Checks.checkIndex(index, size() + 1, "index");
        return new Cursor(index);
    }

    /** A list iterator that only reads: it walks the list by index and refuses set and add. */
    public final class Cursor extends ReadOnlyIterator implements ListIterator {
        private int position;

        Cursor(int position) {
            this.position = position;
        }

        @Override
        public boolean hasNext() {
            return position < size();
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return get(position++);
        }

        @Override
        public boolean hasPrevious() {
            return position > 0;
        }

        @Override
        public Object previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            return get(--position);
        }

        @Override
        public int nextIndex() {
            return position;
        }

        @Override
        public int previousIndex() {
            return position - 1;
        }

        @Override
        public void set(Object element) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void add(Object element) {
            throw new UnsupportedOperationException();
        }
    }
}
