/*
 * Abstract RxJava Maybe that is also a MaybeObserver, adding no members.
 */
package unnamed;

public abstract class BaseRxSubscriber extends io.reactivex.Maybe implements io.reactivex.MaybeObserver {
}
