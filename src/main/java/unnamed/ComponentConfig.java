package unnamed;

/** A component's configuration (PairSupplier, ComponentFactory); it names no members. */
public interface ComponentConfig {
}
