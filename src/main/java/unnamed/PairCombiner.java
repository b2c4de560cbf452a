/*
 * Builds a new ServiceBundle on each get call. The bundle pairs the left provider's value with the
 * value of the right provider, which must be a SecondPartFactory.
 */
package unnamed;

public final class PairCombiner implements Provider7 {
    public final Provider6 left;
    public final Provider6 right;

    public PairCombiner(Provider6 left, Provider6 right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object get() {
        FirstPart first = (FirstPart)this.left.get();
        SecondPart second = ((SecondPartFactory)this.right).get();
        return new ServiceBundle(first, second);
    }
}
