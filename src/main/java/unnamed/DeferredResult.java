package unnamed;

/**
 * Result finished from outside with a value or a throwable; the constructor attaches it to the
 * given job as parent.
 */
public final class DeferredResult extends JobBase implements CompletableResult {
    public DeferredResult(Job job) {
        super(true);
        attachToParent(job);
    }

    @Override
    public boolean completesOnCancel() {
        return true;
    }

    @Override
    public boolean completeExceptionally(Throwable th) {
        // The throwable is wrapped so it is not stored as an ordinary completed value.
        return makeCompleting(new ExceptionalCompletion(th, false, 2, null));
    }

    @Override
    public Object await(CoroutineContinuation coroutineContinuation) {
        Object objC = awaitCompletion(coroutineContinuation);
        CoroutineIntrinsics.getSuspendedMarker();
        return objC;
    }

    @Override
    public boolean complete(Object obj) {
        return makeCompleting(obj);
    }

    @Override
    public Object getCompleted() {
        return getCompletedState();
    }
}
