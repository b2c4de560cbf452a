package unnamed;

/** The stats queue part of a {@link StatsComponent}. */
public interface StatsQueue {
}
