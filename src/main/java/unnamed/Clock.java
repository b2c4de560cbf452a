/*
 * Declares three ways to read the time: wall-clock milliseconds, elapsed realtime and nanoseconds.
 */
package unnamed;

public interface Clock {

    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();
}
