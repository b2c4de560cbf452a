package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

/** A future's value as a holder hands it on: the value, the value as a plain future, and as a listenable one. */
public abstract class Future2 {
    public abstract Object getValue();

    public abstract Future getFuture();

    public abstract ListenableFuture getResult();
}
