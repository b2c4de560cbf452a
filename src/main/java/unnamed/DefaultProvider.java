/*
 * A LazySupplier whose get builds a new ProvidedValue on every call; the shared instance comes
 * from DefaultProviderHolder.
 */
package unnamed;

public final class DefaultProvider implements LazySupplier {
    public static DefaultProvider getInstance() {
        return DefaultProviderHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new ProvidedValue();
    }
}
