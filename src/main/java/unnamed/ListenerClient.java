package unnamed;

/** A client that listeners are added to. */
public interface ListenerClient {
    void addListener(ResultHolder2 target, ListenerConfig config);
}
