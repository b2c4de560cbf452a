/*
 * Glide memory cache built on LruCache that measures entries by each Resource's own size. Evicted
 * resources go to an optional listener, and trimMemory clears or halves the cache depending on the
 * level.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class SizedCache extends LruCache implements MemoryCache {
    /**
     * Set through setResourceRemovedListener; while it is null, evictions are not reported.
     */
    public MemoryCache.ResourceRemovedListener listener;

    public SizedCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public int getSize(Object value) {
        return getSize((Resource) value);
    }

    /**
     * A null value falls back to LruCache's default size, and any other value reports its own
     * size.
     */
    public int getSize(Resource value) {
        if (value == null) {
            return super.getSize(null);
        } else {
            return value.getSize();
        }
    }

    @Override
    public void onItemEvicted(Object key, Object value) {
        onItemEvicted((Key) key, (Resource) value);
    }

    /**
     * Only non-null evicted values reach the listener.
     */
    public void onItemEvicted(Key key, Resource value) {
        MemoryCache.ResourceRemovedListener listener = this.listener;
        if (listener != null && value != null) {
            listener.onResourceRemoved(value);
        }
    }

    @Override
    public Resource put(Key key, Resource value) {
        return (Resource) super.put(key, value);
    }

    public Resource get(Key key) {
        return (Resource) super.get(key);
    }

    @Override
    public Resource remove(Key key) {
        return (Resource) super.remove(key);
    }

    @Override
    public void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void trimMemory(int level) {
        // Levels follow ComponentCallbacks2: 40 and above clears everything, while 20 to 39 and 15
        // trim to half the max size, e.g. 100 MB down to 50 MB. Any other level leaves the cache
        // unchanged.
        if (level >= 40) {
            clearMemory();
        } else if (level >= 20 || level == 15) {
            trimToSize(getMaxSize() / 2L);
        }
    }
}
