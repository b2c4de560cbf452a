/*
 * A ListenableFuture that is done from construction with the value it was given. get() returns
 * that value at once and ignores any timeout, and cancel() always returns false. A listener that
 * is added goes straight to its executor, since there is no completion to wait for.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future done with its value from the start (Guava's ImmediateFuture, kept to its package). */
public final class CompletedFuture implements ListenableFuture {
    private final Object value;

    public CompletedFuture(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }
}
