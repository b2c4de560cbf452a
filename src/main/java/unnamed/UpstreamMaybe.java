package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/** The upstream-holding base of the Maybe operators here (RxJava keeps its own package-private). */
public abstract class UpstreamMaybe extends Maybe {
    public final MaybeSource source;

    public UpstreamMaybe(MaybeSource source) {
        this.source = source;
    }
}
