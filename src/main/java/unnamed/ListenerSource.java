package unnamed;

/** The listener SetSupplier's module binds; it names no members. */
public interface ListenerSource {
}
