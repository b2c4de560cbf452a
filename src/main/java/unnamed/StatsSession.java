package unnamed;

/** A session whose stats a {@link StatsPublisher} reads: its name, times, counts, state and details. */
public interface StatsSession {
    String getName();

    long getStartTime();

    long getEndTime();

    int getSuccessCount();

    int getFailureCount();

    int getState();

    String getDetails();
}
