package unnamed;

/** A status event. */
public interface StatusEvent {
}
