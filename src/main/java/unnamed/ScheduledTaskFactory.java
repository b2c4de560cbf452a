package unnamed;

/** Provides the task ScheduledTaskProvider times. */
public interface ScheduledTaskFactory extends Provider6 {
    @Override
    ScheduledTask get();
}
