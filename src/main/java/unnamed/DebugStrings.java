package unnamed;

/** How objects are named in debug strings. */
public abstract class DebugStrings {
    public static String classSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
