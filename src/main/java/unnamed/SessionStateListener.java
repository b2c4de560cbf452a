package unnamed;

/** Told of session state changes. */
public interface SessionStateListener {
}
