package unnamed;

import java.util.concurrent.Executor;

/** What ServiceFactoryProvider builds: its config and viewability info with the given and the shared executor. */
public final class ServiceImpl {
    public final ServiceConfig config;
    public final ViewabilityInfo viewabilityInfo;
    public final Executor executor;
    public final Executor sharedExecutor;

    public ServiceImpl(ServiceConfig config, ViewabilityInfo viewabilityInfo, Executor executor, Executor sharedExecutor) {
        this.config = config;
        this.viewabilityInfo = viewabilityInfo;
        this.executor = executor;
        this.sharedExecutor = sharedExecutor;
    }
}
