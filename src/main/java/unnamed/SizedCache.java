package unnamed;

public class SizedCache extends SizedCacheBase implements CacheListenerHost {
    public CacheListenerHost.CacheListener listener;

    /**
     * maxSize is the limit that sizes from sizeOf count against.
     */
    public SizedCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(Object value) {
        return sizeOf((CacheValue) value);
    }

    /**
     * A null value falls back to the base class size; otherwise the value reports its own size.
     */
    public int sizeOf(CacheValue value) {
        if (value == null) {
            return super.sizeOf(null);
        } else {
            return value.getSize();
        }
    }

    @Override
    public void notifyEvicted(Object key, Object value) {
        notifyEvicted((CacheKey) key, (CacheValue) value);
    }

    /**
     * Listener is read into a local once; null values and a missing listener are skipped.
     */
    public void notifyEvicted(CacheKey key, CacheValue value) {
        CacheListenerHost.CacheListener listener = this.listener;
        if (listener != null && value != null) {
            listener.onEvicted(value);
        }
    }

    @Override
    public CacheValue put(CacheKey key, CacheValue value) {
        return (CacheValue) super.put(key, value);
    }

    @Override
    public CacheValue get(CacheKey key) {
        return (CacheValue) super.get(key);
    }

    @Override
    public void setListener(CacheListenerHost.CacheListener listener) {
        this.listener = listener;
    }

    /**
     * Level 40 or higher empties the cache; 20 or higher, or exactly 15, halves it (size 1000
     * trims to 500); other levels leave it unchanged.
     */
    @Override
    public void trim(int level) {
        if (level >= 40) {
            clear();
        } else if (level >= 20 || level == 15) {
            trimTo(size() / 2L);
        }
    }
}
