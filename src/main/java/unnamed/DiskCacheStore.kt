/*
 * Stores strings in an OkHttp DiskLruCache with one value per entry, keyed by the MD5 hex of the
 * caller's key. A read opens a snapshot and decodes its single stream as UTF-8. A write opens an
 * editor, writes the UTF-8 bytes and commits, and aborts the edit on I/O failure. The file-level
 * suppression allows access to OkHttp's internal cache classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.io.FileSystem
import okio.ByteString.Companion.encodeUtf8
import okio.buffer

/**
 * 持久化：String 作为 value 存入 DiskLruCache。
 */
class DiskCacheStore(directory: File, maxSizeBytes: Long, fileSystem: FileSystem = FileSystem.SYSTEM) : Closeable, Flushable {
    /**
     * valueCount 1 gives each entry exactly one stream, index 0, which both reads and writes use.
     */
    val cache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        appVersion = 1,
        valueCount = 1,
        maxSize = maxSizeBytes,
        taskRunner = TaskRunner.INSTANCE
    )

    fun getCachedString(key: String): String? {
        // An IOException during lookup is treated the same as a missing entry, so both return
        // null.
        val snapshot = try {
            cache.get(hashKey(key))
        } catch (e: IOException) {
            return null
        } ?: return null
        return snapshot.getSource(0).buffer().use { it.readByteArray().toString(Charsets.UTF_8) }
    }

    /** The cached string, under the names the cache readers call. */
    fun getString(key: String): String? = getCachedString(key)

    operator fun get(key: String): String? = getCachedString(key)

    fun read(key: String): String? = getCachedString(key)

    fun putString(key: String, value: String): Boolean {
        // A null editor returns false without writing anything.
        val editor = cache.edit(hashKey(key)) ?: return false
        return try {
            val out = editor.newSink(0)
            out.buffer().use { sink ->
                sink.write(value.toByteArray(Charsets.UTF_8))
            }
            editor.commit()
            true
        } catch (e: IOException) {
            // Aborting releases the editor so the entry can be edited again, and any IOException
            // from the abort is ignored.
            abortQuietly(editor)
            false
        }
    }

    fun abortQuietly(editor: DiskLruCache.Editor?) {
        if (editor == null) return
        try {
            editor.abort()
        } catch (e: IOException) {
        }
    }

    override fun flush() {
        cache.flush()
    }

    override fun close() {
        cache.close()
    }

    companion object {
        @JvmField
        val VERSION = DiskLruCache.VERSION_1

        /**
         * The 32 lowercase hex characters always fit the key format DiskLruCache accepts, whatever
         * characters the original key contains.
         */
        fun hashKey(key: String): String =
            key.encodeUtf8().md5().hex()
    }
}
