/*
 * Loads a cached list of activities: it reads raw JSON text either from the LRU cache for the
 * given type or from a same-named file in that type's cache directory, then parses it with Gson.
 * Any read or parse failure is logged and yields null.
 */
package pdb.app.user

import android.os.SystemClock
import pdb.app.base.common.Cache
import pdb.app.repo.user.Activity
import java.io.File
import unnamed.Logger
import unnamed.GsonProvider

internal class ActivitiesCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String,
) : () -> List<Activity>? {
    /**
     * Read once, on first access; later invokes on the same instance reuse this text.
     */
    private val body by lazy {
        try {
            if (withLRU) {
                Cache.lruCache(type).get(filename)
            } else {
                val file = File(Cache.cacheDir(type), filename)

                if (!file.exists()) {
                    null
                } else {
                    file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                }
            }
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            null
        }
    }

    override fun invoke(): List<Activity>? {
        val startTime = SystemClock.uptimeMillis()
        try {
            // When there is no text, this returns null without logging anything.
            return GsonProvider.gson().fromJson<List<Activity>>(body ?: return null, ActivitiesTypeToken().getType())
                .also { Logger.log("Cache", ActivitiesCacheLog(type, filename, startTime, it)) }
        } catch (t: Throwable) {
            Logger.error("Cache", t)
        }
        return null
    }
}
