package unnamed;

/** The coordinator part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Coordinator {
}
