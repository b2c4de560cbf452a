package unnamed;

/** The controller part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Controller {
}
