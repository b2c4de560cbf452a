package unnamed;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * RxJava's Maybe as the minified code calls it (ThrottledRefresher): g empty, n just,
 * x switchIfEmpty, f doOnSuccess, e doOnError, c defaultIfEmpty, j flatMapCompletable, o map,
 * h filter, m isEmpty.
 */
public final class xb7 {
    public final Maybe<Object> maybe;

    public xb7(Maybe<Object> maybe) {
        this.maybe = maybe;
    }

    public static xb7 g() {
        return new xb7(Maybe.empty());
    }

    public static xb7 n(Object value) {
        return new xb7(Maybe.just(value));
    }

    public final xb7 x(xb7 other) {
        return new xb7(maybe.switchIfEmpty(other.maybe));
    }

    public final xb7 f(Consumer<Object> onSuccess) {
        return new xb7(maybe.doOnSuccess(onSuccess));
    }

    public final xb7 e(Consumer<Throwable> onError) {
        return new xb7(maybe.doOnError(onError));
    }

    public final xb7 c(Object defaultValue) {
        return new xb7(maybe.defaultIfEmpty(defaultValue));
    }

    public final tz1 j(Function<Object, h02> mapper) {
        return new tz1(maybe.flatMapCompletable(mapper::apply));
    }

    public final xb7 o(Function<Object, Object> mapper) {
        return new xb7(maybe.map(mapper));
    }

    public final xb7 h(Predicate<Object> predicate) {
        return new xb7(maybe.filter(predicate));
    }

    public final i3b m() {
        return new i3b(maybe.isEmpty());
    }
}
