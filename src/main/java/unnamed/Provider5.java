package unnamed;

/** Provides a value. */
public interface Provider5 {
    Object get();
}
