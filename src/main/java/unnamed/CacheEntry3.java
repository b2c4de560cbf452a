/*
 * Immutable record of a string key, a byte array and two long timestamps. Static getters read each
 * field. The array is stored as given, so the caller's later changes to it show through getData.
 */
package unnamed;

public final class CacheEntry3 {
    public final long expiresAtMillis;
    public final long fetchedAtMillis;
    public final String key;
    public final byte[] data;

    public CacheEntry3(String key, byte[] data, long expiresAtMillis, long fetchedAtMillis) {
        this.key = key;
        this.data = data;
        this.expiresAtMillis = expiresAtMillis;
        this.fetchedAtMillis = fetchedAtMillis;
    }

    public static long getExpiresAtMillis(CacheEntry3 cacheEntry3) {
        return cacheEntry3.expiresAtMillis;
    }

    public static long getFetchedAtMillis(CacheEntry3 cacheEntry3) {
        return cacheEntry3.fetchedAtMillis;
    }

    public static String getKey(CacheEntry3 cacheEntry3) {
        return cacheEntry3.key;
    }

    public static byte[] getData(CacheEntry3 cacheEntry3) {
        return cacheEntry3.data;
    }
}
