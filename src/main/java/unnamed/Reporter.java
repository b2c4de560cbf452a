package unnamed;

/** The reporter part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Reporter {
}
