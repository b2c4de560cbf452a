package unnamed;

/** Provides a value. */
public interface Provider7 {
    Object get();
}
