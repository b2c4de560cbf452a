/*
 * Wraps one ListenableFuture and returns that same object from getValue, getFuture and getResult,
 * so the three views never differ; subclasses supply the rest of Future2.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

public abstract class ResolvedFuture extends Future2 {
    public final ListenableFuture value;

    public ResolvedFuture(ListenableFuture value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Future getFuture() {
        return this.value;
    }

    @Override
    public final ListenableFuture getResult() {
        return this.value;
    }
}
