package unnamed;

import java.util.concurrent.ExecutionException;

public final class ExecutionCauseMapper implements Loader {
    @Override // unnamed.Loader
    public final Session apply(Object obj) {
        ExecutionException executionException = (ExecutionException) obj;
        // Fails with the underlying cause, or with the exception itself when it has no cause.
        return FutureUtils.immediateFailure(executionException.getCause() != null ? executionException.getCause() : executionException);
    }
}
