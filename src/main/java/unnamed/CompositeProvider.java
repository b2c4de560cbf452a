/*
 * Factory that builds a new TokenBundle on every create call from the current values of three
 * providers, so no bundle is cached or shared.
 */
package unnamed;

public final class CompositeProvider implements ObjectFactory {
    public final ValueProvider tokenProvider;
    public final ValueProvider keyProvider;
    public final ValueProvider signatureProvider;

    public CompositeProvider(ValueProvider tokenProvider, ValueProvider keyProvider, ValueProvider signatureProvider) {
        this.tokenProvider = tokenProvider;
        this.keyProvider = keyProvider;
        this.signatureProvider = signatureProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the token, key and signature providers are
     * queried in that order; each cast throws ClassCastException if a provider returns the wrong
     * type.
     */
    @Override
    public final Object create() {
        ValueProvider signatureSource = this.signatureProvider;
        ValueProvider keySource = this.keyProvider;
        return new TokenBundle(
                ((TokenSource)this.tokenProvider.get()),
                ((KeySource)keySource.get()),
                ((SignatureSource)signatureSource.get())
        );
    }
}
