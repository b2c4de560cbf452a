/*
 * Derives bounded random numbers from whatever Random getRandom() supplies, taking one draw from
 * it per call.
 */
package unnamed;

import java.util.Random;

/** Random numbers from a platform {@link Random}. */
public abstract class RandomAdapter {
    public abstract Random getRandom();

    public long nextLong(long until) {
        return nextLong(0L, until);
    }

    public long nextLong(long from, long until) {
        // Scales a double in [0, 1) to the span and truncates it, so nextLong(10, 20) gives 10
        // through 19.
        return from + (long) (getRandom().nextDouble() * (until - from));
    }

    public double nextDouble(double until) {
        return getRandom().nextDouble() * until;
    }

    public int nextInt(int from, int until) {
        return from + getRandom().nextInt(until - from);
    }
}
