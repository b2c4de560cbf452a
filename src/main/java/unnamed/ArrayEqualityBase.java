/*
 * Each helper passes to Arrays.equals, so arrays match when their lengths agree and their elements
 * match position by position; a null matches only another null.
 */
package unnamed;

import java.util.Arrays;

/** Element-wise equality of primitive arrays; two nulls are equal. */
public abstract class ArrayEqualityBase {
    public static boolean equalShorts(short[] a, short[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalInts(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalBytes(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalLongs(long[] a, long[] b) {
        return Arrays.equals(a, b);
    }
}
