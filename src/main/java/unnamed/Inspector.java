package unnamed;

/** The inspector part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Inspector {
}
