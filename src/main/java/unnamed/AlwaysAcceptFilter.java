/*
 * Integer predicate that accepts only the values 0 and 1 and rejects every other int.
 */
package unnamed;

public final class AlwaysAcceptFilter implements IntPredicate {
    public static final IntPredicate INSTANCE = new AlwaysAcceptFilter();

    @Override
    public final boolean accepts(int action) {
        return action == 0 || action == 1;
    }
}
