package unnamed;

/** The stats module part of a {@link StatsComponent}. */
public interface StatsModule {
}
