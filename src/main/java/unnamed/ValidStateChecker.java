/*
 * Shared stateless validator that accepts only the integers 1 and 2.
 */
package unnamed;

public final class ValidStateChecker implements IntValidator {
    public static final IntValidator INSTANCE = new ValidStateChecker();

    @Override
    public final boolean accepts(int i) {
        return i == 1 || i == 2;
    }
}
