package unnamed;

/** A pool key that goes back to its pool once a lookup with it is done. */
public interface PoolableKey {
    void offer();
}
