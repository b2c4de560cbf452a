package unnamed;

/** Provides a value. */
public interface Provider6 {
    Object get();
}
