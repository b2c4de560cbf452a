/*
 * Immutable width and height pair where each side is either non-negative or -1, with UNSET holding
 * -1 for both.
 */
package unnamed;

public final class DimensionPair {
    public static final DimensionPair UNSET = new DimensionPair(-1, -1);
    public final int width;
    public final int height;

    static {
        new DimensionPair(0, 0);
    }

    public DimensionPair(int width, int height) {
        boolean z = false;
        // Example: (-1, 5) and (0, 0) pass, while (-2, 5) fails the check.
        if ((width == -1 || width >= 0) && (height == -1 || height >= 0)) {
            z = true;
        }
        Checks.checkArgument(z);
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof DimensionPair) {
            DimensionPair camcorderProfile = (DimensionPair) obj;
            if (this.width == camcorderProfile.width && this.height == camcorderProfile.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.width;
        // Swaps the width's 16-bit halves before the XOR with height, so (1, 0) hashes to 65536
        // and (0, 1) hashes to 1.
        return ((i >>> 16) | (i << 16)) ^ this.height;
    }

    @Override
    public final String toString() {
        // The two numbers are joined with no separator, so (12, 3) prints "123".
        return this.width + "" + this.height;
    }
}
