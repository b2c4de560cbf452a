package unnamed;

/** Told how an AdLoader2 load ended: no ad service runs, so onNoAd. */
public interface AdCallback {
    void onNoAd();
}
