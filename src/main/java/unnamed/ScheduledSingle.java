package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledSingle extends UpstreamMaybe {
    public final TaskScheduler scheduler;

    public static final class ScheduledObserver extends AtomicReference implements Observer3, Disposable {

        private static final long serialVersionUID = 8571289934935992137L;

        final Observer3 actual;

        final SequentialDisposable task;

        public ScheduledObserver(Observer3 actual) {
            this.actual = actual;
            this.task = new SequentialDisposable();
        }

        @Override 
        public void dispose() {
            DisposableHelper.dispose(this);
            this.task.dispose();
        }

        @Override 
        public boolean isDisposed() {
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
        public final Observer3 observer;
        public final SubscribableSource source;

        public ScheduledRunnable(Observer3 observable, SubscribableSource source) {
            this.observer = observable;
            this.source = source;
        }

        @Override 
        public void run() {
            this.source.subscribe(this.observer);
        }
    }

    public ScheduledSingle(SubscribableSource source, TaskScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override 
    public void subscribeActual(Observer3 observer) {
        ScheduledObserver scheduledObserver = new ScheduledObserver(observer);
        observer.onSubscribe(scheduledObserver);
        scheduledObserver.task.replace(this.scheduler.schedule(new ScheduledRunnable(scheduledObserver, this.source)));
    }
}
