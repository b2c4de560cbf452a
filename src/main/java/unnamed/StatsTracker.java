package unnamed;

/** The stats tracker part of a {@link StatsComponent}. */
public interface StatsTracker {
}
