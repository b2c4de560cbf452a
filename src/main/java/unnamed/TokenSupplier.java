package unnamed;

/** Gives SupplierBundleFactory the bundle's token. */
public interface TokenSupplier {
    Object provide();
}
