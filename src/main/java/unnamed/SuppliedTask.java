package unnamed;

/** The task TaskSupplier times; it names no members. */
public interface SuppliedTask {
}
