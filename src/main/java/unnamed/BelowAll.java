package unnamed;

/**
 * The bound below every other (Guava's Cut.BelowAll, which Guava keeps package-private): it
 * describes an open lower end at minus infinity and is never an upper end.
 */
public final class BelowAll extends Bound {
    private static final BelowAll INSTANCE = new BelowAll();

    private BelowAll() {
        super(null);
    }

    public static BelowAll instance() {
        return INSTANCE;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("(-\u221e");
    }

    @Override
    public void appendDebugTo(StringBuilder sb) {
        throw new AssertionError();
    }

    @Override
    public int compareWithSame(Bound bound) {
        return bound == this ? 0 : -1;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
