package unnamed;

/** The repository part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Repository {
}
