/*
 * Reports a future's outcome to its callback when run. It should run only after the future is
 * done: Futures.getDone then gives the value at once instead of blocking. A future that is not
 * done, or was cancelled, makes getDone throw, and that failure goes to onFailure too.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Hands a done future's value or failure to its callback (Guava's Futures.CallbackListener, which
 * it keeps private).
 */
public final class CallbackRunnable implements Runnable {
    private final ListenableFuture future;
    private final FutureCallback callback;

    public CallbackRunnable(ListenableFuture future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        // onSuccess sits outside the try, so an exception thrown by the callback itself is not
        // caught and turned into an onFailure call.
        callback.onSuccess(value);
    }
}
