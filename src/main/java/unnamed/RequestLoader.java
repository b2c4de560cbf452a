package unnamed;

/** Loads a request's ad: prepare makes what start starts the load from; start gives the load's session. */
public interface RequestLoader {
    Object prepare();

    Session start(Object prepared);
}
