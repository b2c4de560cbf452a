package unnamed

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * Which of the app's image disk caches an image goes to: posts' images, passing (temporary) ones,
 * or the default cache. A load names its type as its signature, so the type is part of the cache
 * key and the disk cache (MultiTypeDiskCache) can tell where an entry belongs.
 */
enum class ImageCacheType : Key {
    Default,
    PostImage,
    Temp;

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("ImageCacheType:" + name).toByteArray(Key.CHARSET))
    }
}

/** Makes the load's cache type its signature, so it is cached under that type. */
fun <T> RequestBuilder<T>.cacheType(type: ImageCacheType): RequestBuilder<T> = signature(type)
