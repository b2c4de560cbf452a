/*
 * Immutable pair holding a long timestamp and an int count.
 */
package unnamed;

public final class TimestampedCount {
    public final long timestamp;
    public final int count;

    public TimestampedCount(int i, long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
