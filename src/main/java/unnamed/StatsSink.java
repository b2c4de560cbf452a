package unnamed;

/** Takes the stats that a {@link StatsPublisher} publishes. */
public interface StatsSink {
    void publish(SessionStats stats);
}
