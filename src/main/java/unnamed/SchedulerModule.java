package unnamed;

/** The module that provides ComponentSupplier's scheduler. */
public interface SchedulerModule extends InstanceProvider {
    Scheduler provideScheduler();
}
