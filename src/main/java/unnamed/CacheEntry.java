/*
 * Abstract value type that holds a cache key, a timestamp and an expiry as longs, created through
 * an abstract Builder whose setters return the builder so calls can be chained.
 */
package unnamed;

public abstract class CacheEntry {
    public abstract static class Builder {
        public abstract CacheEntry build();

        public abstract Builder setExpiry(long expiry);

        public abstract Builder setKey(String key);

        public abstract Builder setTimestamp(long timestamp);
    }

    /**
     * Each call returns a new CacheEntryImpl.Builder, so separate callers never share builder
     * state.
     */
    public static Builder builder() {
        return new CacheEntryImpl.Builder();
    }

    public abstract long getExpiry();

    public abstract String getKey();

    public abstract long getTimestamp();
}
