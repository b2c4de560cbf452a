package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Factory for creating AdServiceImpl instances.
 */
public final class AdServiceFactory implements InstanceFactory {

    /**
     * Provider for the Application context.
     */
    public final InstanceProvider contextProvider;

    /**
     * Provider for the scheduled executor service.
     */
    public final InstanceProvider executorProvider;

    /**
     * Provider for the pool size.
     */
    public final InstanceProvider poolSizeProvider;

    /**
     * Provider for the first boolean setting.
     */
    public final InstanceProvider leakedServicesProvider;

    /**
     * Provider for the second boolean setting.
     */
    public final InstanceProvider xssModuleProvider;

    // The client factory and dispatcher providers are not kept; get() obtains both statically.
    public AdServiceFactory(InstanceProvider serviceClientProvider,
            InstanceProvider contextProvider,
            InstanceProvider executorProvider,
            InstanceProvider dispatcherProvider,
            InstanceProvider poolSizeProvider,
            InstanceProvider leakedServicesProvider,
            InstanceProvider xssModuleProvider) {
        // The client factory and dispatcher providers are not stored, so values passed for them
        // have no effect.
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.poolSizeProvider = poolSizeProvider;
        this.leakedServicesProvider = leakedServicesProvider;
        this.xssModuleProvider = xssModuleProvider;
    }

    /**
     * Static form used when the caller already holds every dependency, bypassing the providers.
     */
    public static AdServiceImpl createService(ServiceClientFactory clientFactory,
            Context context,
            ScheduledExecutorService executor,
            Executor dispatcher,
            int poolSize,
            boolean leakedServices,
            boolean xssModule) {
        return new AdServiceImpl(clientFactory, context, executor, dispatcher, poolSize, leakedServices, xssModule);
    }

    /**
     * Every call builds a new AdServiceImpl; nothing is cached between calls.
     */
    @Override
    public final Object get() {
        // Get the service client factory
        ServiceClientFactory clientFactory = ServiceClientFactoryProvider.create();

        // Get the Application context
        Context context = ((ContextProvider) this.contextProvider).getContext();

        // Get the scheduled executor service
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();

        // Get the task dispatcher
        TaskDispatcher dispatcher = DispatcherProvider.getDispatcher();

        // Get configuration values
        int poolSize = ((PoolSizeProvider) this.poolSizeProvider).get();
        // Each provider is cast to its concrete type, so passing any other InstanceProvider fails
        // here with ClassCastException.
        boolean leakedServices = ((LeakedServicesProvider) this.leakedServicesProvider).get();
        boolean xssModule = ((XssModuleProvider) this.xssModuleProvider).get();

        // Create and return the AdServiceImpl
        return new AdServiceImpl(clientFactory, context, executor, dispatcher, poolSize, leakedServices, xssModule);
    }

    /** Provides AdServiceFactory's task dispatcher: one shared TaskDispatcher. */
    public static final class DispatcherProvider {
        private static final TaskDispatcher DISPATCHER = new TaskDispatcher();

        public static TaskDispatcher getDispatcher() {
            return DISPATCHER;
        }
    }
}
