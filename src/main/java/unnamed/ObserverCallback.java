package unnamed;

/** Told when an observed setting changes. */
public interface ObserverCallback {
    void onChanged();
}
