package unnamed;

/** The merge MergeFunction runs: two states merged into one, each side's own merge deciding. */
public final class MergeRules {
    private MergeRules() {
    }

    /** Either state alone, when the other is null; else the first merged with the second. */
    public static MergeableState merge(MergeableState first, MergeableState second) {
        if (first == null) {
            return second;
        }
        return second == null ? first : first.mergeWith(second);
    }
}
