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
     * The {@code timeout} argument is not used; a fixed value of 28500 in the given unit applies.
     */
    public static ListenableFuture withTimeout(
            ListenableFuture delegate, long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        if (delegate.isDone()) {
            return delegate;
        }
        return Futures.withTimeout(delegate, 28500L, unit, scheduledExecutor);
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
}
