/*
 * Reads the onboarding category list cached as JSON text, from the in-memory LRU cache when
 * withLRU is set or otherwise from the file named filename in the cache directory for type, then
 * parses it with Gson. A failed read or a failed parse is logged and ends in null, never a thrown
 * exception. The debug log reports the time spent on both the read and the parse.
 */
package pdb.app.onboarding

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.CoroutineScope
import pdb.app.base.common.Cache
import pdb.app.onboarding.api.OnboardingCategory
import unnamed.GsonProvider.gson as getGson
import unnamed.Logger as AppLogger

/**
 * Loads the cached onboarding categories, either from the LRU cache or from a cache file.
 */
class CacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String
) {
    suspend operator fun CoroutineScope.invoke(): List<OnboardingCategory>? {
        val startTime = SystemClock.uptimeMillis()
        val json = try {
            if (withLRU) {
                Cache.getLruCache(type).get(filename)
            } else {
                val file = File(Cache.getDir(type), filename)

                // A missing file is a normal cache miss, so it returns null without logging an
                // error.
                if (!file.exists()) return null

                file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
            }
        } catch (throwable: Throwable) {
            AppLogger.error("Cache", throwable)
            return null
        }

        try {
            val gson = getGson()
            if (json == null) return null
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // OnboardingCategory objects.
            val obj: List<OnboardingCategory>? = gson.fromJson(
                json,
                object : TypeToken<List<OnboardingCategory>>() {}.type
            )

            AppLogger.debug("Cache") {
                "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - startTime}, obj = $obj"
            }

            return obj
        } catch (throwable: Throwable) {
            AppLogger.error("Cache", throwable)
            return null
        }
    }
}
