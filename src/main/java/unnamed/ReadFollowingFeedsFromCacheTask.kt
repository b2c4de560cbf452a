/*
 * Loads cached following feeds: the JSON comes from the type's LRU cache when withLRU is set,
 * otherwise from a file in the type's cache directory, and Gson parses it with
 * FollowingFeedListTypeToken. A missing entry or file returns null, and so does any thrown error,
 * after it is logged.
 */
package unnamed

import android.os.SystemClock
import java.io.File
import kotlinx.coroutines.CoroutineScope
import pdb.app.base.common.Cache
import pdb.app.repo.community.FeedData

fun CoroutineScope.readFollowingFeedsFromCache(withLRU: Boolean, type: Cache.Type, filename: String): List<FeedData>? {
    return try {
        // Start time for the cost logged after parsing; uptimeMillis ignores wall-clock changes.
        val t = SystemClock.uptimeMillis()
        val json = if (withLRU) {
            Cache.getLruCache(type).get(filename)
        } else {
            val file = File(Cache.getCacheDir(type), filename)
            if (file.exists()) {
                file.inputStream().use {
                    String(it.readBytes())
                }
            } else {
                null
            }
        }
        val gson = GsonProvider.gson()
        if (json == null) return null
        val obj = gson.fromJson<List<FeedData>>(json, FollowingFeedListTypeToken().type)
        Logger3.instance.errorLazy("Cache") { "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - t}, obj = $obj" }
        obj
    } catch (e: Throwable) {
        Logger3.instance.logThrowable("Cache", e)
        null
    }
}
