/*
 * Factory that builds a new ServiceImpl on each get() from a config, viewability info and an
 * executor taken from its providers, plus AdExecutors.DEFAULT.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactoryProvider implements InstanceFactory {
    public final InstanceProvider configProvider;
    public final InstanceProvider viewabilityProvider;
    public final InstanceProvider executorProvider;

    public ServiceFactoryProvider(InstanceProvider configProvider, InstanceProvider viewabilityProvider, InstanceProvider executorProvider, InstanceProvider ignoredProvider) {
        this.configProvider = configProvider;
        this.viewabilityProvider = viewabilityProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // The first two providers are cast to their concrete provider types, so any other
        // InstanceProvider in those slots throws ClassCastException here.
        ServiceConfig config = ((ServiceConfigProvider) this.configProvider).get();
        ViewabilityInfo viewabilityInfo = ((ViewabilityInfoProvider) this.viewabilityProvider).get();
        Executor executor = (Executor) this.executorProvider.get();
        // A new ServiceImpl is built on every call; nothing is cached between calls.
        return new ServiceImpl(config, viewabilityInfo, executor, AdExecutors.DEFAULT);
    }
}
