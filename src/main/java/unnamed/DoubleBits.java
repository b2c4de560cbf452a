package unnamed;

import com.google.common.base.Preconditions;

public abstract class DoubleBits {

    /**
     * Returns the 52 stored fraction bits plus the implicit leading bit; for a subnormal, the
     * exponent is -1023 and the fraction is shifted left by one instead.
     */
    public static long toSignificand(double d) {
        Preconditions.checkArgument(isNormal(d), "not a normal value");
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d);
        long significand = bits & 0xfffffffffffffL;
        return (exponent == -1023) ? (significand << 1)
                                   : (significand | (0x10000000000000L));
    }

    /**
     * Returns whether the exponent of d is at most 1023, i.e. d is neither infinite nor NaN.
     */
    public static boolean isNormal(double d) {
        // NaN and infinity report exponent 1024; zero and subnormals are still accepted.
        return Math.getExponent(d) <= 1023;
    }
}
