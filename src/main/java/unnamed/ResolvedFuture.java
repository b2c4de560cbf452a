package unnamed;

import java.util.concurrent.Future;

public abstract class ResolvedFuture extends Future2 {
    public final Session value;

    public ResolvedFuture(Session value) {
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
    public final Session getResult() {
        return this.value;
    }
}
