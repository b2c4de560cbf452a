package unnamed;

/** The workspace part of the ServiceComponent that ComponentSupplier builds; it names no members. */
public interface Workspace {
}
