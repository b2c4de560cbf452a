package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Convenience methods for creating listenable futures.
 */
public abstract class FutureUtils extends FutureUtilsBase {
    /**
     * Returns a future that is already completed with the specified value.
     */
    public static ListenableFuture immediateFuture(Object value) {
        return new CompletedFuture(value);
    }

    /**
     * Returns the delegate itself if it is already done, otherwise a future bounded in time.
     */
    public static ListenableFuture withTimeout(
            ListenableFuture delegate, long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        if (delegate.isDone()) {
            return delegate;
        }
        return Futures.withTimeout(delegate, timeout, unit, scheduledExecutor);
    }

    /**
     * Registers a callback to be run on the given executor when the future completes.
     *
     * @param future   The future to attach the callback to.
     * @param callback The callback to invoke when {@code future} is completed.
     * @param executor Executor to run the callback in.
     */
    public static void addCallback(
            ListenableFuture future,
            FutureCallback callback,
            Executor executor) {
        CallbackRunnable callbackRunnable = new CallbackRunnable(future, callback);
        future.addListener(callbackRunnable, executor);
    }

    /** A future already done with the value (AppSetIdProvider). */
    public static ListenableFuture h(Object value) {
        return immediateFuture(value);
    }

    /** The future's value mapped by the function, on the executor (Guava's transform). */
    public static ListenableFuture m(ListenableFuture future, com.google.common.base.Function function, Executor executor) {
        return Futures.transform(future, function, executor);
    }

    /** The future's value mapped to another future by the function, on the executor (Guava's transformAsync). */
    public static ListenableFuture n(ListenableFuture future, com.google.common.util.concurrent.AsyncFunction function, Executor executor) {
        return Futures.transformAsync(future, function, executor);
    }

    /** The future, failing with a timeout when not done within the time (Guava's withTimeout). */
    public static ListenableFuture o(ListenableFuture future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return Futures.withTimeout(future, timeout, unit, scheduler);
    }

    /** The future, where it fails with the exception type, the fallback's future instead (Guava's catchingAsync). */
    public static ListenableFuture e(ListenableFuture future, Class exceptionType, com.google.common.util.concurrent.AsyncFunction fallback, Executor executor) {
        return Futures.catchingAsync(future, exceptionType, fallback, executor);
    }
}
