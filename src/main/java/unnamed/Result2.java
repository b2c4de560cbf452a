package unnamed;

import kotlin.Result;

/**
 * What decompiled Java calls of kotlin.Result: the Kotlin compiler names the inline class's static
 * methods "constructor-impl", "isFailure-impl", ..., which Java can't call. A Result value is the
 * value itself, or a kotlin.Result.Failure holding the exception.
 */
public final class Result2 {
    public static final Companion Companion = new Companion();

    private Result2() {
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static boolean isFailure_impl(Object result) {
        return result instanceof Result.Failure;
    }

    public static boolean isSuccess_impl(Object result) {
        return !(result instanceof Result.Failure);
    }

    public static Throwable exceptionOrNull_impl(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
