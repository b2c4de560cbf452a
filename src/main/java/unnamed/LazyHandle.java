package unnamed;

/** A handle on a lazy value, handed to a component: the value is worked out when first read. */
public final class LazyHandle {
    public final LazyValue lazy;

    private LazyHandle(LazyValue lazy) {
        this.lazy = lazy;
    }

    public static LazyHandle wrap(LazyValue lazy) {
        return new LazyHandle(lazy);
    }
}
