package unnamed

import java.io.Closeable
import okio.BufferedSource
import okio.Path

/**
 * An image body that can be read as a source or spooled to a cache file (the shape of Coil's
 * ImageSource, which Coil seals): [callback] is what it was made for, as Coil's ImageSource
 * metadata tells where the bytes came from.
 */
abstract class CacheBody(open val callback: BaseAction?) : Closeable {
    abstract fun getOrCreateCacheFile(): Path

    abstract fun getCacheFileOrNull(): Path?

    abstract fun getSource(): BufferedSource

    fun source(): BufferedSource = getSource()
}
