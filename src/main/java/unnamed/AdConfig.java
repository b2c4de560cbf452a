package unnamed;

/** The ad configuration SchedulerFactory schedules when the flags lack "13"; it names no members. */
public interface AdConfig {
}
