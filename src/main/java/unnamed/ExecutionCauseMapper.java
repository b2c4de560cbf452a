/*
 * Async fallback that turns an ExecutionException into a failed future carrying its cause, or the
 * exception itself when the cause is null.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;

public final class ExecutionCauseMapper implements AsyncFunction {
    @Override
    public final ListenableFuture apply(Object obj) {
        // Any other input type fails this cast with ClassCastException.
        ExecutionException executionException = (ExecutionException) obj;
        return Futures.immediateFailedFuture(executionException.getCause() != null ? executionException.getCause() : executionException);
    }
}
