package unnamed;

/** Provides the ad response source (ExecutorTimeoutFactory's source provider). */
public interface AdResponseSourceManager extends InstanceProvider {
    @Override
    AdResponseSource get();
}
