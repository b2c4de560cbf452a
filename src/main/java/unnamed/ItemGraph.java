package unnamed;

/** A graph of items: the function giving a node's items (ItemsSupplier). */
public final class ItemGraph {
    public interface ItemsFunction {
        Iterable getItems(Object node);
    }
}
