package unnamed;

/** Orders SortableItems: compare answers the order of the two items' sort keys, smallest first. */
public final class SortHelpers {
    public static int compare(SortableItem first, SortableItem second) {
        return Long.compare(first.getSortKey(), second.getSortKey());
    }
}
