/*
 * Loads a cached list of collections in the same way: raw JSON text from the LRU cache of the
 * given type, or from a same-named file in its cache directory, then Gson parsing. Read and parse
 * failures are logged and give null.
 */
package pdb.app.user

import android.os.SystemClock
import pdb.app.base.common.Cache
import pdb.app.repo.collections.Collection
import java.io.File
import unnamed.Logger
import unnamed.GsonProvider

internal class CollectionsCacheLoader(
    private val withLRU: Boolean,
    val type: Cache.Type,
    private val filename: String,
) {
    /**
     * Lazy, so the cache is read only on the first access, whether from invoke or directly; the
     * text is then kept for the life of the instance.
     */
    val body by lazy {
        try {
            if (withLRU) {
                Cache.lruCache(type).get(filename)
            } else {
                val file = File(Cache.cacheDir(type), filename)
                if (!file.exists()) {
                    null
                } else {
                    file.inputStream().use { input -> input.readBytes().toString(Charsets.UTF_8) }
                }
            }
        } catch (error: Throwable) {
            Logger.error("Cache", error)
            null
        }
    }

    fun invoke(): List<Collection>? {
        val startTime = SystemClock.uptimeMillis()
        return try {
            GsonProvider.gson().fromJson<List<Collection>>(body ?: return null, CollectionsTypeToken().getType())
                .also { Logger.log("Cache", CollectionsCacheLog(type, filename, startTime, it)) }
        } catch (error: Throwable) {
            Logger.error("Cache", error)
            null
        }
    }
}
