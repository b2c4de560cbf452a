package unnamed;

/** Provides a value. */
public interface Provider3 {
    Object get();
}
