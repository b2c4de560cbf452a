/*
 * Accepts an int only when KnownCode.LOOKUP.forNumber returns a non-null value for it.
 */
package unnamed;

public final class KnownValueChecker implements ValueChecker {
    public static final ValueChecker INSTANCE = new KnownValueChecker();

    @Override
    public final boolean isValid(int i) {
        return KnownCode.LOOKUP.forNumber(i) != null;
    }
}
