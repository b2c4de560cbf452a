package unnamed;

/** The store part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Store {
}
