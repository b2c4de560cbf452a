/*
 * Supplies a Cache by passing the Application from a provider to CacheModule.createCache. The
 * static provideCache lets callers build the cache without a factory instance, and get delegates
 * to it on each call.
 */
package unnamed;

import android.app.Application;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public final class CacheProvidesFactory implements Supplier {
    public final CacheModule cacheModule;
    public final ValueProvider applicationProvider;

    public CacheProvidesFactory(CacheModule module, ValueProvider provider) {
        this.cacheModule = module;
        this.applicationProvider = provider;
    }

    public static CacheProvidesFactory create(CacheModule module, ValueProvider provider) {
        return new CacheProvidesFactory(module, provider);
    }

    public static Cache provideCache(CacheModule module, Application application) {
        // checkNotNull throws NullPointerException if createCache returns null.
        return (Cache) Preconditions.checkNotNull(module.createCache(application));
    }

    @Override
    public Cache get() {
        return provideCache(this.cacheModule, (Application) this.applicationProvider.get());
    }
}
