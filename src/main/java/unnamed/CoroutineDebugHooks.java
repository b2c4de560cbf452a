/*
 * Coroutine debug hooks that do no work. Each method only rejects a null argument, and
 * wrapCompletion hands back the same continuation unchanged.
 */
package unnamed;

public abstract class CoroutineDebugHooks {
    public static final CoroutineContinuation wrapCompletion(CoroutineContinuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return completion;
    }

    public static final void probeSuspended(CoroutineContinuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void probeResumed(CoroutineContinuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
