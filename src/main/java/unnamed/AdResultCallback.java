package unnamed;

/** Told the outcome of an ad load: a response, or none. */
public interface AdResultCallback {
    void onResult(Object response);

    void onNoResult();
}
