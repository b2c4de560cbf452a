package unnamed;

/** Told of an ad event. */
public interface AdEventListener {
    void onAdEvent();
}
