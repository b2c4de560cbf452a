package unnamed;

/** Argument checks of the iterators: each throws when its condition fails. */
public abstract class Guard {
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** A position may be anywhere from 0 to size, both included. */
    public static int checkPosition(int position, int size) {
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("index (" + position + ") must be in [0, " + size + "]");
        }
        return position;
    }
}
