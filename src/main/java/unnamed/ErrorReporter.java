/*
 * Reports an error by cancelling the given receive channel with that error as the cause.
 */
package unnamed;

import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class ErrorReporter {
    public static final void reportError(ReceiveChannel<?> coroutineScope, Throwable cause) {
        ChannelCancellation.cancelWithCause(coroutineScope, cause);
    }
}
