package unnamed;

/** Provides a value when asked. */
public interface LazyProvider {
    Object provide();
}
