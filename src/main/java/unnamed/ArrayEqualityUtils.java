/*
 * Static helpers that compare two primitive arrays of one element type (short, int, byte or long)
 * by delegating to the matching ArrayEqualityBase method.
 */
package unnamed;

public abstract class ArrayEqualityUtils extends ArrayEqualityBase {
    public static boolean shortArraysEqual(short[] sArr, short[] sArr2) {
        return ArrayEqualityBase.equalShorts(sArr, sArr2);
    }

    public static boolean intArraysEqual(int[] iArr, int[] iArr2) {
        return ArrayEqualityBase.equalInts(iArr, iArr2);
    }

    public static boolean byteArraysEqual(byte[] bArr, byte[] bArr2) {
        return ArrayEqualityBase.equalBytes(bArr, bArr2);
    }

    public static boolean longArraysEqual(long[] jArr, long[] jArr2) {
        return ArrayEqualityBase.equalLongs(jArr, jArr2);
    }
}
