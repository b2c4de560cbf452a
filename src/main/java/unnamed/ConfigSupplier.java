package unnamed;

/** Supplies the flag configuration. */
public interface ConfigSupplier {
    Object getFlagConfiguration();
}
