package unnamed;

/** A handle by which items are registered in an ItemRegistry (ItemsSupplier); compared by identity. */
public final class Handle {
}
