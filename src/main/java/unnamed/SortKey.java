package unnamed;

/** The two-part key that SortKeyComparator orders by: primary first, then secondary. */
public final class SortKey {
    public final Comparable primary;
    public final Comparable secondary;

    public SortKey(Comparable primary, Comparable secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
