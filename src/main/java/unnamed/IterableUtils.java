package unnamed;

import com.google.common.collect.Iterators;

public abstract class IterableUtils {

    // The second argument is not used; null is always the default.
    public static Object firstOrDefault(Iterable iterable, Object nullValue) {
        // Only the first element of a fresh iterator is read.
        return Iterators.getNext(iterable.iterator(), null);
    }
}
