/*
 * Factory that gets a ProvidedService from a ServiceModule on each get call.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class ProviderFactory implements InstanceFactory {
    public final ServiceModule provider;

    public ProviderFactory(ServiceModule module) {
        this.provider = module;
    }

    public static ProviderFactory create(ServiceModule module) {
        return new ProviderFactory(module);
    }

    public static ProvidedService provide(ServiceModule module) {
        // Throws NullPointerException if the module returns null; nothing is cached, so every call
        // asks the module again.
        return (ProvidedService) Preconditions.checkNotNull(module.provideService());
    }

    @Override
    public ProvidedService get() {
        return provide(this.provider);
    }
}
