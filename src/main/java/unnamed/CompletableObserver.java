/*
 * Callbacks for an operation that either completes or fails, plus a hook that receives its
 * Disposable.
 */
package unnamed;

public interface CompletableObserver {
    void onComplete();

    void onError(Throwable e);

    void onSubscribe(Disposable d);
}
