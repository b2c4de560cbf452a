package unnamed;

/** An item that CompareFunction orders by its sort key. */
public interface SortableItem {
    long getSortKey();
}
