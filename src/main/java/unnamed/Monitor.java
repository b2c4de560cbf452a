package unnamed;

/** The monitor part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Monitor {
}
