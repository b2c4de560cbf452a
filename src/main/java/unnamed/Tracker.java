package unnamed;

/** The tracker part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Tracker {
}
