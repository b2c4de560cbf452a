/*
 * Reads a cached WorkBody stored as JSON and parses it with Gson. The JSON comes either from the
 * LRU cache for the given type or straight from a file in that type's cache directory. A missing
 * entry, an I/O error or a parse error all yield null instead of throwing, so callers get either a
 * body or nothing.
 */
package pdb.app.user.setting

import android.os.SystemClock
import java.io.File
import java.io.FileInputStream
import pdb.app.base.common.Cache
import pdb.app.repo.user.WorkBody
import unnamed.GsonProvider
import unnamed.Logger
import com.google.gson.reflect.TypeToken

/**
 * 静态工具：读取缓存中的 WorkBody
 */
internal object LoadFromCache {
    /**
     * This subclass keeps the generic WorkBody type available at runtime, so Gson has a concrete
     * type to deserialize into.
     */
    private class WorkBodyTypeToken : TypeToken<WorkBody>()

    suspend fun run(
        withLRU: Boolean,
        type: Cache.Type,
        filename: String
    ): WorkBody? {
        try {
            val now = SystemClock.uptimeMillis()
            val json = if (withLRU) {
                Cache.lru(type).read(filename)
            } else {
                val file = File(Cache.dir(type), filename)
                if (!file.exists()) null
                else FileInputStream(file).use { it.readBytes().toString(Charsets.UTF_8) }
            }
            return try {
                val gson = GsonProvider.gson
                // A missing file or cache entry returns null here, before any parsing or logging
                // happens.
                if (json == null) return null
                val obj = gson.fromJson<WorkBody>(json, WorkBodyTypeToken().type)
                Logger.debug("Cache") { "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - now}, obj = $obj" }
                obj
            } catch (t: Throwable) {
                Logger.error("Cache", t)
                null
            }
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            return null
        }
    }
}
