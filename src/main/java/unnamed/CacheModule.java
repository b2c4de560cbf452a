package unnamed;

import android.app.Application;

/** Makes the cache of an application. */
public interface CacheModule {
    Object createCache(Application application);
}
