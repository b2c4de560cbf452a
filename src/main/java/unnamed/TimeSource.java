/*
 * Supplies the current time as a count of milliseconds.
 */
package unnamed;

public interface TimeSource {
    long currentTimeMillis();
}
