/*
 * Ends a ListenableFuture transformation step with an already-completed future holding null,
 * whatever the earlier value was.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class NullResultConverter implements AsyncFunction {

    // Ignores the request and completes with null.
    @Override
    public final ListenableFuture apply(Object obj) {
        // The input is cast even though it is unused, so an input that is not a LoadRequest fails
        // with ClassCastException.
        LoadRequest request = (LoadRequest) obj;
        return Futures.immediateFuture(null);
    }
}
