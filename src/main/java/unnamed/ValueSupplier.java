/*
 * Each get asks the delegate, cast to ValueSourceProvider, for a value and returns it wrapped by
 * WrappedValue.wrap.
 */
package unnamed;

public final class ValueSupplier implements Provider7 {
    public final Provider6 delegate;

    public ValueSupplier(Provider6 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final WrappedValue get() {
        return WrappedValue.wrap(((ValueSourceProvider) this.delegate).provideValue());
    }
}
