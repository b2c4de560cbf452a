package unnamed;

/**
 * The bound above every other (Guava's Cut.AboveAll, which Guava keeps package-private): it
 * describes an open upper end at plus infinity and is never a lower end.
 */
public final class AboveAll extends Bound {
    private static final AboveAll INSTANCE = new AboveAll();

    private AboveAll() {
        super(null);
    }

    public static AboveAll instance() {
        return INSTANCE;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        throw new AssertionError();
    }

    @Override
    public void appendDebugTo(StringBuilder sb) {
        sb.append("+\u221e)");
    }

    @Override
    public int compareWithSame(Bound bound) {
        return bound == this ? 0 : 1;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
