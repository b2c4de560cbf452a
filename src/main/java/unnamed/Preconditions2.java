package unnamed;

/** Checks of the ads SDK's component builders (Dagger's builder requirement): requireSet fails on a value that was never set. */
public final class Preconditions2 {
    public static <T> T requireSet(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return value;
    }
}
