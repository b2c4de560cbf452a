package unnamed;

/**
 * A provider that supplies its value on each call (MainHandlerSupplier's; the file named it
 * ValueSupplier, a built provider class of another shape).
 */
public interface ProvidedValueSupplier {
    Object supply();
}
