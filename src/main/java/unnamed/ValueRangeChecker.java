/*
 * Accepts only 0, 1 and 2; any other int, negatives included, is rejected.
 */
package unnamed;

public final class ValueRangeChecker implements IntValueVerifier {
    public static final IntValueVerifier INSTANCE = new ValueRangeChecker();

    @Override
    public final boolean isValidState(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
