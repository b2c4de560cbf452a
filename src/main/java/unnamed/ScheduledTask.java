package unnamed;

/** The task ScheduledTaskProvider times; it names no members. */
public interface ScheduledTask {
}
