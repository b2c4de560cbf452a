package unnamed;

/** Gives SupplierBundleFactory the bundle's name. */
public interface NameSupplier {
    Object provide();
}
