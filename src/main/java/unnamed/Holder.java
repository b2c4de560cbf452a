package unnamed;

/** Holds a value. */
public interface Holder extends Provider6 {
    Object get();
}
