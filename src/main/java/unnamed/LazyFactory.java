/*
 * Thin wrappers over Kotlin's lazy: one uses the default synchronized mode, the other passes each
 * LazyThreadSafetyMode constant through as the same mode.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public abstract class LazyFactory {
    /**
     * Kotlin's default lazy guards initialization with a lock and runs the initializer at most
     * once.
     */
    public static final <T> Lazy<T> lazy(Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "initializer");
        return LazyKt.lazy(function0);
    }

    public static final <T> Lazy<T> lazyWithMode(LazyThreadSafetyMode lazyMode, Function0 function0) {
        Lazy lazy;
        Intrinsics.checkNotNullParameter(lazyMode, "mode");
        Intrinsics.checkNotNullParameter(function0, "initializer");
        // Each constant maps to itself, so the default branch fires only for a value outside the
        // three modes.
        switch (lazyMode) {
            case SYNCHRONIZED:
                lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, function0);
                break;
            case PUBLICATION:
                lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, function0);
                break;
            case NONE:
                lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, function0);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return lazy;
    }
}
