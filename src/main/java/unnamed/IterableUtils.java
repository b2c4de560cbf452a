package unnamed;

public abstract class IterableUtils {

    // The second argument is not used; null is always the default.
    public static Object firstOrDefault(Iterable iterable, Object nullValue) {
        // Only the first element of a fresh iterator is read.
        return IteratorUtils.nextOrDefault(iterable.iterator(), null);
    }
}
