package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;

/** RxJava's Completable as the minified code calls it (ThrottledRefresher): g doOnComplete. */
public final class tz1 implements h02 {
    public final Completable completable;

    public tz1(Completable completable) {
        this.completable = completable;
    }

    public final tz1 g(Action onComplete) {
        return new tz1(completable.doOnComplete(onComplete));
    }

    @Override
    public final void subscribe(CompletableObserver observer) {
        completable.subscribe(observer);
    }
}
