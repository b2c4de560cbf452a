package unnamed

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** One of the typed image disk caches that MultiTypeDiskCache holds: [cache] does the work. */
class TypedDiskCache(private val cache: DiskCache) : DiskCache {
    override fun get(key: Key): File? = cache.get(key)

    override fun put(key: Key, writer: DiskCache.Writer) = cache.put(key, writer)

    override fun delete(key: Key) = cache.delete(key)

    override fun clear() = cache.clear()
}
