/*
 * Builds a new SupplierBundle on each get from five suppliers, each result cast to the type the
 * bundle expects.
 */
package unnamed;

public final class SupplierBundleFactory implements Provider7 {
    public final Provider6 tokenSupplier;
    public final Provider6 nameSupplier;
    public final Provider6 clockSupplier;
    public final Provider6 dataSupplier;
    public final Provider6 labelSupplier;

    public SupplierBundleFactory(Provider6 tokenSupplier, Provider6 nameSupplier, Provider6 clockSupplier, Provider6 dataSupplier, Provider6 labelSupplier) {
        this.tokenSupplier = tokenSupplier;
        this.nameSupplier = nameSupplier;
        this.clockSupplier = clockSupplier;
        this.dataSupplier = dataSupplier;
        this.labelSupplier = labelSupplier;
    }

    @Override // unnamed.Provider6
    public final SupplierBundle get() {
        // Arguments are drawn in order token, name, clock, data, label; the clock and label
        // suppliers use get with a cast result, the other three are cast to concrete suppliers and
        // use provide. A mismatched runtime type throws ClassCastException.
        return new SupplierBundle(((TokenSupplier) this.tokenSupplier).provide(), ((NameSupplier) this.nameSupplier).provide(), (ActionResult) this.clockSupplier.get(), ((PostAgentSupplier) this.dataSupplier).provide(), (String) this.labelSupplier.get());
    }
}
