/*
 * CompletableDeferred built on JobSupport. A value or exception is set once through
 * makeCompleting, and await, getCompleted and the select clause read it back through the
 * JobSupport internals.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause1;

public final class DeferredResult extends JobSupport implements CompletableDeferred {
    public DeferredResult(Job job) {
        // true makes the job active from creation, so it waits for complete or
        // completeExceptionally.
        super(true);
        // Links to the parent job, so cancelling the parent also cancels this deferred.
        initParentJob(job);
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        // true lets cancellation complete this job at once instead of waiting for a value.
        return true;
    }

    @Override
    public boolean completeExceptionally(Throwable th) {
        // The throwable is wrapped in CompletedExceptionally so awaiters get it rethrown. Like
        // complete, this returns false if the deferred was already completing or completed.
        return makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(th, false));
    }

    @Override
    public Object await(Continuation coroutineContinuation) {
        Object objC = awaitInternal(coroutineContinuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return objC;
    }

    @Override
    public boolean complete(Object obj) {
        // Returns false when a value or exception was already set; the first completion wins.
        return makeCompleting$kotlinx_coroutines_core(obj);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public SelectClause1 getOnAwait() {
        return (SelectClause1) getOnAwaitInternal();
    }
}
