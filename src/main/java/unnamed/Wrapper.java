package unnamed;

import kotlin.jvm.functions.Function0;

/** Turns a provider into the initializer of a lazy value (LazyFactory.lazy): each call asks the provider. */
public final class Wrapper {
    private Wrapper() {
    }

    public static <T> Function0<T> wrap(javax.inject.Provider<T> provider) {
        return provider::get;
    }
}
