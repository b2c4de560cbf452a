/*
 * Subscribes to an upstream Maybe on a given Scheduler, while signals still reach the downstream
 * observer directly, on whatever thread the upstream emits them. subscribeActual hands the
 * downstream a ScheduledObserver before anything is scheduled. It then schedules a
 * ScheduledRunnable that subscribes the source to that observer. ScheduledObserver holds both the
 * upstream Disposable and the scheduled task, so disposing it cancels whichever exists.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledSingle extends UpstreamMaybe {
    public final Scheduler scheduler;

    public static final class ScheduledObserver extends AtomicReference implements MaybeObserver, Disposable {

        private static final long serialVersionUID = 8571289934935992137L;

        final MaybeObserver actual;

        final SequentialDisposable task;

        public ScheduledObserver(MaybeObserver actual) {
            this.actual = actual;
            this.task = new SequentialDisposable();
        }

        @Override 
        public void dispose() {
            // If dispose comes before the scheduled subscription, DisposableHelper marks the
            // reference as disposed, so a later onSubscribe disposes the new upstream instead of
            // storing it.
            DisposableHelper.dispose(this);
            this.task.dispose();
        }

        @Override 
        public boolean isDisposed() {
            // Reflects only the upstream reference, which dispose marks as disposed.
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override 
        public void onComplete() {
            this.actual.onComplete();
        }

        @Override 
        public void onError(Throwable e) {
            this.actual.onError(e);
        }

        @Override 
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override 
        public void onSuccess(Object value) {
            this.actual.onSuccess(value);
        }
    }

    public static final class ScheduledRunnable implements Runnable {
        public final MaybeObserver observer;
        public final MaybeSource source;

        public ScheduledRunnable(MaybeObserver observable, MaybeSource source) {
            this.observer = observable;
            this.source = source;
        }

        @Override 
        public void run() {
            this.source.subscribe(this.observer);
        }
    }

    public ScheduledSingle(MaybeSource source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override 
    public void subscribeActual(MaybeObserver observer) {
        ScheduledObserver scheduledObserver = new ScheduledObserver(observer);
        // onSubscribe is called before scheduling so the downstream can dispose while the
        // subscription is still waiting on the scheduler.
        observer.onSubscribe(scheduledObserver);
        scheduledObserver.task.replace(this.scheduler.scheduleDirect(new ScheduledRunnable(scheduledObserver, this.source)));
    }
}
