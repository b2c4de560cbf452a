/*
 * Reads the cached trending profile JSON, from the LRU cache or a file in the cache directory, and
 * parses it into profile groups.
 */
package pdb.app.search.home

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import kotlin.text.Charsets
import pdb.app.base.common.Cache
import pdb.app.repo.typology.ProfileGroup
import unnamed.GsonProvider
import unnamed.Logger

suspend fun readTrendingProfilesCache(
    withLRU: Boolean,
    type: Cache.Type,
    filename: String,
): List<ProfileGroup>? {
    val startTime = SystemClock.uptimeMillis()
    return try {
        // A missing key or file returns null without logging.
        val data = if (withLRU) {
            Cache.getLruCache(type).getString(filename)
        } else {
            val dir = with(Cache) { type.getCacheDir2(false) }
            val file = File(dir, filename).takeIf { it.exists() } ?: return null
            FileInputStream(file).use { String(it.readBytes(), Charsets.UTF_8) }
        } ?: return null

        // The TypeToken keeps the List<ProfileGroup> element type that erasure would lose.
        GsonProvider.get().fromJson<List<ProfileGroup>>(
            data,
            object : TypeToken<List<ProfileGroup>>() {}.type
        ).also { result ->
            Logger.logD("Cache") {
                "read $type/$filename in ${SystemClock.uptimeMillis() - startTime}ms: $result"
            }
        }
    } catch (t: Throwable) {
        // Any read or parse failure is logged and becomes null, so callers treat it as a cache
        // miss.
        Logger.logE("Cache", t)
        null
    }
}
