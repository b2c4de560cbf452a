package unnamed;

/** Provides SchedulerFactory's ad configuration. */
public interface AdConfigFactory extends InstanceProvider {
    @Override
    AdConfig get();
}
