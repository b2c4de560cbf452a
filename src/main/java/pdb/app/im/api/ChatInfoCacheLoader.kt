/*
 * Loads a cached ChatInfoData for one key, taken from the LRU cache of the given Cache.Type or
 * read as UTF-8 text from a file in that type's directory. The text is parsed with Gson and the
 * load time is logged. Any thrown error is logged and gives null, the same result as no cache
 * entry.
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
class ChatInfoCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String,
) {

    /**
     * This subclass hands Gson the concrete ChatInfoData type to deserialize into.
     */
    class ChatInfoTypeToken : TypeToken<ChatInfoData>()

    /**
     * 读取缓存
     */
    suspend operator fun invoke(): ChatInfoData? {
        try {
            // 开始时间
            val startTime = SystemClock.uptimeMillis()
            // 从缓存中加载内容或读取文件。
            val content = if (withLRU) {
                Cache.lru(type).get(filename)
            } else {
                val file = File(Cache.directory(type), filename)
                if (file.exists()) {
                    file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                } else {
                    null
                }
            }
            val gson = gson()
            // If there is no cached text, from either source, the method returns null before any
            // parsing.
            if (content == null) {
                return null
            }
            // 将JSON内容转换为目标类型
            val cache = gson.fromJson<ChatInfoData>(
                content,
                ChatInfoTypeToken().type
            )
            Logger.info("Cache", CacheLoadMessage(type, filename, startTime, cache))
            return cache
        } catch (th: Throwable) {
            Logger.error("Cache", th)
        }
        return null
    }

    /**
     * The elapsed time is worked out only when this function is called, as uptime minus startTime.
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
