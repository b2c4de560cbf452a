/*
 * Cancels a receive channel with a cause that is either null or a CancellationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class ChannelCancellation {
    public static final void cancelWithCause(ReceiveChannel<?> scope, Throwable cause) {
        // A CancellationException cause passes through unchanged, any other non-null cause is
        // wrapped with a fixed message that keeps it as the cause, and null cancels with no cause.
        CancellationException safeCause = (cause == null)
                ? null
                : (cause instanceof CancellationException)
                ? (CancellationException) cause
                : null;
        if (cause != null && safeCause == null) {
            safeCause = ExceptionsKt.CancellationException(
                    "Channel was consumed, consumer had failed", cause);
        }

        scope.cancel(safeCause);
    }
}
