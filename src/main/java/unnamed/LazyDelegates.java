package unnamed;

import kotlin.jvm.functions.Function0;

/** Makes {@link LazyValue}s, as {@link Lazies#of} does. */
public final class LazyDelegates {
    private LazyDelegates() {
    }

    public static <T> LazyValue<T> create(Function0<? extends T> initializer) {
        return Lazies.of(initializer);
    }
}
