package unnamed;

import io.reactivex.Flowable;

/** The upstream-holding base of the Flowable operators here (RxJava keeps its own package-private). */
public abstract class AbstractFlowableWithUpstream extends Flowable {
    public final Flowable source;

    public AbstractFlowableWithUpstream(Flowable source) {
        this.source = source;
    }
}
