package unnamed;

/** How a listener is added: its mode. */
public final class ListenerConfig {
    public final int mode;

    public ListenerConfig(int mode) {
        this.mode = mode;
    }
}
