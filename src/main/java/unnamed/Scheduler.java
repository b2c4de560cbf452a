package unnamed;

/** The scheduler part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Scheduler {
}
