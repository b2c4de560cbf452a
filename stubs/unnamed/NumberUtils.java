// Stand-in for Firebase Performance's Utils.saturatedIntCast (not served by the registry): a long
// cast to int, held to the int range.
package unnamed;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int saturatedIntCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
