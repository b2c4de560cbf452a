package unnamed;

/** Gives SupplierBundleFactory the bundle's post agent. */
public interface PostAgentSupplier {
    Object provide();
}
