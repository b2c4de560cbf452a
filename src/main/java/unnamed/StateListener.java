package unnamed;

/** Told of state changes. */
public interface StateListener {
    void onState(Object state);
}
