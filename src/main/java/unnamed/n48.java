package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * RxJava's Observable as the minified code calls it (ThrottledRefresher): n just, f filter,
 * q switchIfEmpty, o map, k flatMapCompletable.
 */
public final class n48 {
    public final Observable<Object> observable;

    public n48(Observable<Object> observable) {
        this.observable = observable;
    }

    public static n48 n(Object value) {
        return new n48(Observable.just(value));
    }

    public final n48 f(Predicate<Object> predicate) {
        return new n48(observable.filter(predicate));
    }

    public final n48 q(n48 other) {
        return new n48(observable.switchIfEmpty(other.observable));
    }

    public final n48 o(Function<Object, Object> mapper) {
        return new n48(observable.map(mapper));
    }

    public final tz1 k(Function<Object, h02> mapper) {
        return new tz1(observable.flatMapCompletable(mapper::apply));
    }
}
