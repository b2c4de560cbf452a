package unnamed;

import io.reactivex.CompletableSource;

/** RxJava's CompletableSource as the minified code names it: what a flatMapCompletable mapper gives (tz1 is one). */
public interface h02 extends CompletableSource {
}
