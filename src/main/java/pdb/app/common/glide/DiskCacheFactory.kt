/*
 * Builds the disk cache Glide uses and keeps the result so files can be looked up later. build
 * creates one DiskLruCacheWrapper-backed TypedDiskCache per ImageCacheType and combines them into
 * a MultiTypeDiskCache, which it also stores in cache. getCacheFile reads that stored cache, so it
 * returns null until Glide has called build on the shared instance.
 */
package pdb.app.common.glide

import androidx.collection.ArrayMap
import java.io.File
import unnamed.AppContext
import com.bumptech.glide.load.Key
import unnamed.ImageCacheDirs
import unnamed.ImageCacheType
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import unnamed.MultiTypeDiskCache
import unnamed.TypedDiskCache

class DiskCacheFactory: DiskCache.Factory {
    private var cache: MultiTypeDiskCache? = null

    fun createCache(type: ImageCacheType, cacheSize: Long = MB250): TypedDiskCache {
        val dir = ImageCacheDirs.getDir(type, AppContext.get())
        // mkdir creates only the last path level, and its result is ignored.
        !dir.exists() && dir.mkdir()
        val wrapper = DiskLruCacheWrapper.create(dir, cacheSize)
        return TypedDiskCache(wrapper)
    }

    override fun build(): DiskCache {
        /// Images Cache
        val map = ArrayMap<ImageCacheType, TypedDiskCache>(1)
        map[ImageCacheType.PostImage] = createCache(ImageCacheType.PostImage)
        // PostImage and Default get 250 MB each, and Temp gets 50 MB.
        map[ImageCacheType.Temp] = createCache(ImageCacheType.Temp, MB50)
        val diskCache = MultiTypeDiskCache(map, createCache(ImageCacheType.Default))
        // Each call to build replaces the stored cache.
        cache = diskCache
        return diskCache
    }

    fun getCache() = cache

    companion object {
        /**
         * That is 262,144,000 bytes.
         */
        private const val MB250 = 1024 * 1024 * 250L
        private const val MB50 = 1024 * 1024 * 50L

        val instance: DiskCacheFactory = DiskCacheFactory()

        // The key class has no public constructor, so it is created through reflection
        fun createKey(sourceKey: Key, signKey: Key): Key  {
            val constructor = Class.forName("com.bumptech.glide.load.engine.DataCacheKey").declaredConstructors.first().apply {
                isAccessible = true
            }
            // The arguments are passed in the order source key, then signature key.
            return (constructor.newInstance(sourceKey, signKey) as Key)
        }
        fun getCacheFile(key: Key): File? = instance.getCache()?.getFile(key)
    }
}
