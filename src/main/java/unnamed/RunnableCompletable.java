/*
 * Completable that runs an Action once per subscription, on the subscribing thread, then signals
 * completion or the thrown error.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

public final class RunnableCompletable extends Completable {
    public final Action action;

    public RunnableCompletable(Action run) {
        this.action = run;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        // The observer gets its Disposable before the action runs. Disposing it suppresses the
        // final signal but does not stop run.
        Disposable empty = Disposables.empty();
        observer.onSubscribe(empty);
        try {
            this.action.run();
        } catch (Throwable th) {
            // Fatal errors such as VirtualMachineError are rethrown instead of being delivered to
            // onError.
            Exceptions.throwIfFatal(th);
            if (!empty.isDisposed()) {
                observer.onError(th);
            }
            return;
        }
        if (!empty.isDisposed()) {
            observer.onComplete();
        }
    }
}
