/*
 * Holds a concurrent key-value store alongside a fixed expiry time. Its static helpers let package
 * code reach the store and empty it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The cache that ExpirationChecker empties once its expiry time (-1: never) has passed. */
public class ExpiringCache {
    private final long expiryTimeMillis;
    /**
     * ConcurrentHashMap lets threads access and clear the store without outside locking.
     */
    private final Map<Object, Object> store = new ConcurrentHashMap<>();

    public ExpiringCache(long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    static Map<Object, Object> accessStore(ExpiringCache cache) {
        return cache.store;
    }

    static void clearStore(Map<Object, Object> store) {
        store.clear();
    }
}
