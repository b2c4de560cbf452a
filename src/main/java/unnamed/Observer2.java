package unnamed;

public interface Observer2 {

  /** Called with the upstream handle once the subscription starts. */
  void onSubscribe(SubscriptionHandle disposable);

  /** Delivers the next item. */
  void onNext(Object item);

  /** Signals that the source failed with the given error. */
  void onError(Throwable error);

  /**
   * Signals normal termination. The source failed with the given error when onError is called
   * instead.
   */
  void onComplete();
}
