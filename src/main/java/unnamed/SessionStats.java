/*
 * An immutable record of one session's published stats, every field public, final and set once by
 * the constructor.
 */
package unnamed;

/** A session's stats as published: its name, two values of the publisher, times, counts, state and details. */
public final class SessionStats {
    public final String name;
    public final int primaryValue;
    public final int secondaryValue;
    public final long startTime;
    public final long endTime;
    public final int successCount;
    public final int failureCount;
    public final int state;
    public final String details;

    /**
     * Five of the int parameters sit among two longs and two Strings, so swapping two ints or the
     * two times still compiles silently.
     */
    public SessionStats(String name, int primaryValue, int secondaryValue, long startTime, long endTime,
                        int successCount, int failureCount, int state, String details) {
        this.name = name;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.successCount = successCount;
        this.failureCount = failureCount;
        this.state = state;
        this.details = details;
    }
}
