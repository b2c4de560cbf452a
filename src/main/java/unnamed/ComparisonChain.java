package unnamed;

/**
 * Guava's ComparisonChain shape (Guava keeps its constructor private): the active chain
 * (NaturalOrdering) compares until one comparison differs, after which the chain is decided and
 * keeps that result.
 */
public abstract class ComparisonChain {
    private static final ComparisonChain ACTIVE = new NaturalOrdering();
    private static final ComparisonChain LESS = new Decided(-1);
    private static final ComparisonChain GREATER = new Decided(1);

    ComparisonChain(Object unused) {
    }

    public static ComparisonChain start() {
        return ACTIVE;
    }

    /** The active chain: nothing has differed yet. */
    public static ComparisonChain c() {
        return ACTIVE;
    }

    /** Decided: the left side is greater. */
    public static ComparisonChain d() {
        return GREATER;
    }

    /** Decided: the left side is less. */
    public static ComparisonChain e() {
        return LESS;
    }

    public abstract ComparisonChain compare(Comparable left, Comparable right);

    public abstract int result();

    private static final class Decided extends ComparisonChain {
        private final int result;

        Decided(int result) {
            super(null);
            this.result = result;
        }

        @Override
        public ComparisonChain compare(Comparable left, Comparable right) {
            return this;
        }

        @Override
        public int result() {
            return result;
        }
    }

    /** The active chain, as TrackCandidate starts it. */
    public static ComparisonChain i() {
        return ACTIVE;
    }

    /** Compares two flags, false before true. */
    public ComparisonChain d(boolean left, boolean right) {
        return compare(Boolean.valueOf(left), Boolean.valueOf(right));
    }

    public ComparisonChain b(int left, int right) {
        return compare(Integer.valueOf(left), Integer.valueOf(right));
    }

    /** Compares two values by the comparator; a decided chain (its result not 0) stays as it is. */
    public ComparisonChain c(Object left, Object right, java.util.Comparator comparator) {
        if (result() != 0) {
            return this;
        }
        int compared = comparator.compare(left, right);
        return compared < 0 ? LESS : compared > 0 ? GREATER : this;
    }

    public int a() {
        return result();
    }
}
