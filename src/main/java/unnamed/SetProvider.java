package unnamed;

/** Provides a set. */
public interface SetProvider {
    Object get();
}
