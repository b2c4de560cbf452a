/*
 * Reads the cached answer of a chat-creation call as ChatInfoData, using the LRU cache or a file
 * in the cache directory depending on withLRU. tryCreateChat uses it with keys of the form
 * "createChat" plus user id, which keeps these entries apart from the targetChatInfo ones. Errors
 * are logged and return null.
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
class CreateChatCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String,
) {

    /**
     * This token targets the same ChatInfoData type as ChatInfoCacheLoader does.
     */
    class CreateChatInfoTypeToken : TypeToken<ChatInfoData>()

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
            // An absent entry returns null, and no parse or log is attempted.
            if (content == null) {
                return null
            }
            // 将JSON内容转换为目标类型
            val cache = gson.fromJson<ChatInfoData>(
                content,
                CreateChatInfoTypeToken().type
            )
            Logger.info("Cache", CacheLoadMessage(type, filename, startTime, cache))
            return cache
        } catch (th: Throwable) {
            Logger.error("Cache", th)
        }
        return null
    }

    /**
     * Here cost is the uptime elapsed between startTime and the call to invoke.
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
