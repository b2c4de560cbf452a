package unnamed;

/** The executor a configured component runs on (PairSupplier); it names no members. */
public interface ComponentExecutor {
}
