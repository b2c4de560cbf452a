package unnamed;

import io.reactivex.Single;

/** RxJava's Single as the minified code names it: what xb7.m (isEmpty) gives. */
public final class i3b {
    public final Single<Boolean> single;

    public i3b(Single<Boolean> single) {
        this.single = single;
    }
}
