/*
 * Fetches the cached ChatMakeFriendsData stored under filename, either through the LRU cache for
 * the given type or by reading the whole file from the type's cache directory. It deserializes
 * that text with Gson and logs the key, the elapsed time and the parsed object. Exceptions are
 * caught, logged and turned into a null result.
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
class ChatMakeFriendsCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String,
) {

    /**
     * Subclassing TypeToken gives Gson the ChatMakeFriendsData type at runtime.
     */
    class ChatMakeFriendsTypeToken : TypeToken<ChatMakeFriendsData>()

    /**
     * 读取缓存
     */
    suspend operator fun invoke(): ChatMakeFriendsData? {
        try {
            // 开始时间
            val startTime = SystemClock.uptimeMillis()
            // 从缓存中加载内容或读取文件。
            val content = if (withLRU) {
                Cache.lru(type).get(filename)
            } else {
                val file = File(Cache.directory(type), filename)
                if (file.exists()) {
                    // The whole file is read into memory, and use closes the stream even if
                    // reading throws.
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
            val cache = gson.fromJson<ChatMakeFriendsData>(
                content,
                ChatMakeFriendsTypeToken().type
            )
            Logger.info("Cache", CacheLoadMessage(type, filename, startTime, cache))
            return cache
        } catch (th: Throwable) {
            Logger.error("Cache", th)
        }
        return null
    }

    /**
     * The message is produced lazily, so its cost covers the time up to the moment invoke is
     * called.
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
