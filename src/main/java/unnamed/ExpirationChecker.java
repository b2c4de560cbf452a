/*
 * Runnable that clears an ExpiringCache's store once the current wall-clock time is past the
 * cache's expiry; an expiry of -1 means the cache never expires.
 */
package unnamed;

import com.google.android.gms.common.util.DefaultClock;

public final class ExpirationChecker implements Runnable {
    public final ExpiringCache cache;

    public ExpirationChecker(ExpiringCache cache, CheckerToken token) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        long expiry = this.cache.getExpiryTimeMillis();
        if (expiry != -1 && DefaultClock.getInstance().currentTimeMillis() > expiry) {
            ExpiringCache.clearStore(ExpiringCache.accessStore(this.cache));
        }
    }
}
