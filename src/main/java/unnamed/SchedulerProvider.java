package unnamed;

/** Provides ProducerFactory's scheduler. */
public interface SchedulerProvider extends InstanceProvider {
    Scheduler provide();
}
