package unnamed;

/** Provides a set, or makes the binding of a given set. */
public interface SetProvider {
    Object get();

    SetBinding create(java.util.Set set);
}
