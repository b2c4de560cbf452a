package unnamed;

/** The aggregator part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Aggregator {
}
