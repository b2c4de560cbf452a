package unnamed;

/** The catalog part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Catalog {
}
