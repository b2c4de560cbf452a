/*
 * Random source that sends every call to the calling thread's ThreadLocalRandom and keeps no state
 * of its own.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomAdapter {
  @Override
  public long nextLong(long until) {
    // ThreadLocalRandom rules apply: until must be positive and ranges exclude the upper bound;
    // otherwise it throws IllegalArgumentException.
    return ThreadLocalRandom.current().nextLong(until);
  }

  @Override
  public long nextLong(long from, long until) {
    return ThreadLocalRandom.current().nextLong(from, until);
  }

  @Override
  public Random getRandom() {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    // Checks the result of current() as a non-null expression before it is returned as a Random.
    NullChecks.checkExpression(random, "current(...)");
    return random;
  }

  @Override
  public double nextDouble(double until) {
    return ThreadLocalRandom.current().nextDouble(until);
  }

  @Override
  public int nextInt(int from, int until) {
    return ThreadLocalRandom.current().nextInt(from, until);
  }
}
