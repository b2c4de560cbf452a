package unnamed;

/** Told that an AdLoadController's load gave a response. */
public interface AdLoadListener {
    void notifyLoaded();
}
