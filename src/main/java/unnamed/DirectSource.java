package unnamed;

/** The source SchedulerFactory2 picks when asked for no scheduling (0); it names no members. */
public interface DirectSource {
}
