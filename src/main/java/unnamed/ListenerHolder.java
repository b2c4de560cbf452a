package unnamed;

/** Holds the listener that a remote callback hands its calls to. */
public final class ListenerHolder {
    public final Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
