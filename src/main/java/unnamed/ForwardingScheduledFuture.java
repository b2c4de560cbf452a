/*
 * Listenable future that also exposes the timing of a separate scheduled future. Completion and
 * listeners come from the delegate, while delay and ordering come from scheduledFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ForwardingListenableFuture.SimpleForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableScheduledFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ForwardingScheduledFuture
extends SimpleForwardingListenableFuture
implements ScheduledFuture,
ListenableScheduledFuture {
    public final ScheduledFuture scheduledFuture;

    public ForwardingScheduledFuture(ListenableScheduledFuture scheduledFutureBase, ScheduledFuture scheduledFuture) {
        super(scheduledFutureBase);
        this.scheduledFuture = scheduledFuture;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The scheduled future is cancelled only when cancelling the delegate succeeded.
        boolean cancelled = this.delegate().cancel(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduledFuture.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object object) {
        Delayed delayed = (Delayed)object;
        // Ordering uses the scheduled future's delay, not the delegate's.
        return this.scheduledFuture.compareTo(delayed);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduledFuture.getDelay(timeUnit);
    }
}
