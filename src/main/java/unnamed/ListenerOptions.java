package unnamed;

/** Options of a listener binding. */
public final class ListenerOptions {
}
