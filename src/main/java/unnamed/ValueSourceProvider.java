package unnamed;

/** A provider that makes the value that {@link ValueSupplier} wraps. */
public interface ValueSourceProvider {
    Object provideValue();
}
