/*
 * A Flowable subscriber that forwards signals to four callbacks and also acts as its own
 * Subscription and Disposable. The inherited AtomicReference holds the upstream subscription, set
 * once in onSubscribe and replaced by the CANCELLED marker on cancel, completion or error. Every
 * method checks that marker, so a terminal callback runs at most once. Errors thrown by a callback
 * are turned into onError or sent to RxJavaPlugins instead of reaching upstream.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber extends AtomicReference implements FlowableSubscriber, Subscription, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    final Action onComplete;
    final Consumer onError;
    final Consumer onNext;
    final Consumer onSubscribe;

    public CallbackSubscriber(Consumer onNext, Consumer onError, Action onComplete, Consumer onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    public void dispose() {
        cancel();
    }

    public boolean hasCustomOnError() {
        // ON_ERROR_MISSING is the library's placeholder consumer, so this is true only when the
        // caller supplied its own error handler.
        return this.onError != Functions.ON_ERROR_MISSING;
    }

    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    public void onComplete() {
        Object obj = get();
        SubscriptionHelper cancelled = SubscriptionHelper.CANCELLED;
        if (obj != cancelled) {
            // The subscriber is marked as terminated before the callback runs, so an error
            // signalled from inside the callback goes to RxJavaPlugins instead of running a second
            // terminal callback.
            lazySet(cancelled);
            try {
                this.onComplete.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                // Callback failures go to RxJavaPlugins and are never thrown upstream.
                RxJavaPlugins.onError(th);
            }
        }
    }

    public void onError(Throwable th) {
        Object obj = get();
        SubscriptionHelper cancelled = SubscriptionHelper.CANCELLED;
        if (obj != cancelled) {
            lazySet(cancelled);
            try {
                // If the error consumer itself throws, the original error and the new one are
                // combined in a CompositeException.
                this.onError.accept(th);
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                RxJavaPlugins.onError(new CompositeException(th, th2));
            }
        } else {
            // Errors that arrive after termination still reach RxJavaPlugins rather than being
            // dropped.
            RxJavaPlugins.onError(th);
        }
    }

    public void onNext(Object obj) {
        // After cancellation or termination, items are dropped silently.
        if (!isDisposed()) {
            try {
                this.onNext.accept(obj);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                ((Subscription) get()).cancel();
                onError(th);
            }
        }
    }

    public void onSubscribe(Subscription subscription) {
        // setOnce accepts only the first subscription. If one is already set or this was
        // cancelled, it returns false and the onSubscribe callback is skipped.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                // The callback receives this subscriber, so any demand it requests goes through
                // request() to the stored upstream.
                this.onSubscribe.accept(this);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                subscription.cancel();
                onError(th);
            }
        }
    }

    /**
     * This forwards to whatever the reference holds, so it must come after onSubscribe. After
     * cancellation the reference holds CANCELLED, whose request does nothing.
     */
    public void request(long j) {
        ((Subscription) get()).request(j);
    }
}
