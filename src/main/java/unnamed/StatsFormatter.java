package unnamed;

/** The stats formatter part of a {@link StatsComponent}. */
public interface StatsFormatter {
}
