package unnamed;

/** Loads a session from a response. */
public interface Loader {
    Session load(Object response) throws LoadException;
}
