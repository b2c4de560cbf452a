package unnamed

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/**
 * Glide's disk cache, split by ImageCacheType: an entry goes to the cache of the type its key is
 * signed with (Glide's data and resource keys carry the load's signature), else to [default].
 */
class MultiTypeDiskCache(
    private val caches: Map<ImageCacheType, TypedDiskCache>,
    private val default: TypedDiskCache,
) : DiskCache {

    private fun cacheFor(key: Key): TypedDiskCache {
        val type = signatureOf(key) as? ImageCacheType ?: return default
        return caches[type] ?: default
    }

    /** The file cached for [key], if there is one. */
    fun getFile(key: Key): File? = get(key)

    override fun get(key: Key): File? = cacheFor(key).get(key)

    override fun put(key: Key, writer: DiskCache.Writer) = cacheFor(key).put(key, writer)

    override fun delete(key: Key) = cacheFor(key).delete(key)

    override fun clear() {
        caches.values.forEach { it.clear() }
        default.clear()
    }

    private companion object {
        /** The signature that Glide's (package-private) cache key classes hold in their "signature" field. */
        fun signatureOf(key: Key): Any? = runCatching {
            key.javaClass.getDeclaredField("signature").apply { isAccessible = true }.get(key)
        }.getOrNull()
    }
}
