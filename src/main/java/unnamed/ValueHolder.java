/*
 * Each get casts the provider to ConfigurationProvider, fetches its object and returns that
 * object's value.
 */
package unnamed;

public final class ValueHolder implements LazySupplier {
    public final InstanceProvider provider;

    public ValueHolder(ValueModule module, InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return ((ConfigurationProvider) this.provider).get().value();
    }
}
