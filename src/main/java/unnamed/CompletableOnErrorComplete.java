/*
 * Completable operator that subscribes to a source and passes its signals through, but turns an
 * error into normal completion when the predicate accepts that error. Each subscription wraps the
 * downstream observer in an inner observer that reads the predicate held by the outer instance.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;

public final class CompletableOnErrorComplete extends Completable {

    public final CompletableSource source;
    public final Predicate predicate;

    public CompletableOnErrorComplete(CompletableSource source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // A new inner observer is made per subscriber, so subscribers share only the source and
        // predicate.
        source.subscribe(new OnErrorCompleteObserver(observer));
    }

    public final class OnErrorCompleteObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public OnErrorCompleteObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            boolean b;
            try {
                b = predicate.test(e);
            } catch (Throwable exc) {
                // If the predicate itself throws, fatal errors are rethrown by throwIfFatal.
                // Otherwise the downstream gets the original error and the predicate's failure
                // together in one CompositeException.
                Exceptions.throwIfFatal(exc);
                this.downstream.onError(new CompositeException(e, exc));
                return;
            }
            // True completes downstream as if the source had succeeded. False passes the original
            // error on unchanged.
            if (b) {
                this.downstream.onComplete();
            } else {
                this.downstream.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }
    }

}
