package unnamed;

/** What SchedulerFactory2 gives: a source's result awaited on a scheduler; it names no members. */
public interface ScheduledResult {
}
