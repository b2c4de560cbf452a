package unnamed;

/**
 * Spreads a hash code over all its bits before it picks a slot of a power-of-two table (Guava's
 * Hashing.smear, which Guava keeps package-private).
 */
public final class HashMixer {
    private static final long C1 = 0xcc9e2d51L;
    private static final long C2 = 0x1b873593L;

    private HashMixer() {
    }

    public static int smear(int hashCode) {
        return (int) (C2 * Integer.rotateLeft((int) (hashCode * C1), 15));
    }
}
