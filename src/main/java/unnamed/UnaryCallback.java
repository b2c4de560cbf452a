package unnamed;

/** A callback with one argument. */
public interface UnaryCallback {
    void onCall(boolean value);
}
