/*
 * An immutable cache entry of a key, a timestamp and an expiry, read back through the CacheEntry
 * getters. Its Builder gathers the three values through chained setters and makes the entry in
 * build(), which refuses to go on without a key.
 */
package unnamed;

/** The value class behind {@link CacheEntry}. */
public final class CacheEntryImpl extends CacheEntry {
    public final String key;
    public final long timestamp;
    public final long expiry;

    public CacheEntryImpl(String key, long timestamp, long expiry) {
        this.key = key;
        this.timestamp = timestamp;
        this.expiry = expiry;
    }

    @Override
    public long getExpiry() {
        return expiry;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /** Builds a {@link CacheEntryImpl}; the key must be set. */
    public static final class Builder extends CacheEntry.Builder {
        private String key;
        /**
         * Timestamp and expiry start at 0, so a builder whose setters for them were never called
         * gives an entry with 0 for each.
         */
        private long timestamp;
        private long expiry;

        @Override
        public CacheEntry build() {
            // Only null is checked here, so setKey(null) also ends in this exception, while an
            // empty key is accepted.
            if (key == null) {
                throw new IllegalStateException("Missing required properties: key");
            }
            return new CacheEntryImpl(key, timestamp, expiry);
        }

        @Override
        public CacheEntry.Builder setExpiry(long expiry) {
            this.expiry = expiry;
            return this;
        }

        @Override
        public CacheEntry.Builder setKey(String key) {
            this.key = key;
            return this;
        }

        @Override
        public CacheEntry.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}
