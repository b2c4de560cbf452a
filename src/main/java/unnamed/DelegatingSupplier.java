/*
 * Adapts a Provider6 to Holder by passing each get call straight to it.
 */
package unnamed;

public final class DelegatingSupplier implements Holder {
    public final Provider6 source;

    public DelegatingSupplier(Provider6 source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source.get();
    }
}
