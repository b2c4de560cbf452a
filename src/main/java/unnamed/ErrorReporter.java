package unnamed;

public abstract class ErrorReporter {
    /**
     * The error is reported by cancelling the given scope with it as the cause.
     */
    public static final void reportError(CancellableScope coroutineScope, Throwable cause) {
        ChannelCancellation.cancelWithCause(coroutineScope, cause);
    }
}
