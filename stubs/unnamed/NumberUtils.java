// Stand-in for Firebase Performance's Utils.saturatedIntCast (the SDK is not served by the
// registry): a long clamped to the int range.
package unnamed;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int saturatedIntCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }
}
