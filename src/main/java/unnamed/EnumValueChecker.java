/*
 * Accepts a number only if EnumRegistry's value map has an entry for it.
 */
package unnamed;

public final class EnumValueChecker implements ValueChecker {
    public static final ValueChecker INSTANCE = new EnumValueChecker();

    @Override
    public final boolean isValid(int number) {
        return EnumRegistry.VALUE_MAP.findByNumber(number) != null;
    }
}
