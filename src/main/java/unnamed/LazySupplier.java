package unnamed;

/** Provides a value. */
public interface LazySupplier {
    Object get();
}
