/*
 * Reads one cached FriendBanner, either from the LRU cache of the given Cache.Type or from a file
 * of that name in that type's cache directory, then parses the JSON with Gson and logs how long
 * the load took. Any failure, from reading to parsing, is logged and returns null, so callers
 * handle it as a cache miss.
 */
package pdb.app.im.api

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import java.io.File
import pdb.app.base.common.Cache
import unnamed.Logger
import unnamed.gson

/**
 * 公共的-缓存读取
 */
class BubblesCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String,
) {

    /**
     * A subclass is used so that Gson is given the full FriendBanner type to build.
     */
    class FriendBannerTypeToken : TypeToken<FriendBanner>()

    /**
     * 读取缓存
     */
    suspend operator fun invoke(): FriendBanner? {
        try {
            // 开始时间
            val startTime = SystemClock.uptimeMillis()
            // 从缓存中加载内容或读取文件。
            val content = if (withLRU) {
                Cache.lru(type).get(filename)
            } else {
                // The file is read only when withLRU is false; a missing file gives null rather
                // than an exception.
                val file = File(Cache.directory(type), filename)
                if (file.exists()) {
                    file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                } else {
                    null
                }
            }
            val gson = gson()
            if (content == null) {
                return null
            }
            // 将JSON内容转换为目标类型
            val cache = gson.fromJson<FriendBanner>(
                content,
                FriendBannerTypeToken().type
            )
            Logger.info("Cache", CacheLoadMessage(type, filename, startTime, cache))
            return cache
        } catch (th: Throwable) {
            Logger.error("Cache", th)
        }
        return null
    }

    /**
     * This log message is built as a function, and cost is the uptime from startTime until invoke
     * runs, not until construction.
     */
    class CacheLoadMessage(
        private val type: Cache.Type,
        private val filename: String,
        private val startTime: Long,
        private val value: Any?
    ) : () -> String {

        override fun invoke(): String {
            val cost = SystemClock.uptimeMillis() - startTime
            return "loadFromCache $type [$filename] cost = $cost, obj = $value"
        }

    }

}
