/*
 * Saves objects as Gson JSON under a per-type folder of the app cache directory, named after the
 * enum constant in lowercase, and parses them back. With withLRU, writes and reads go through one
 * DiskCacheStore per type kept in memoryCache; without it the JSON is a plain file in that folder.
 * Many public functions are aliases forwarding to storeToCache, readCache, getLruCache and
 * getCacheDir2. Failures are logged instead of thrown, and reads then return null.
 */
package pdb.app.base.common

import androidx.annotation.Keep
import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.internal.io.FileSystem
import java.io.File
import java.io.FileOutputStream
import unnamed.AppContext
import unnamed.CoinCountFormatter
import unnamed.DiskCacheStore
import unnamed.GsonProvider
import unnamed.Logger

object Cache {
    @Keep
    enum class Type {
        UPLOAD,
        NET,
        OTHERS,
        TEST,
        RESPONSE,
        Audios,
        AudioDownload,
        THEME;
    }

    fun Type.fileFor(filename: String) = File(getCacheDir2(true), filename)

    /** The file [filename] in the cache directory of [type]. */
    operator fun get(type: Type, filename: String): File = type.fileFor(filename)

    /**
     * Deletes top-level files whose age, now minus lastModified, is at least beforeTimeMilli:
     * 86400000 removes files last changed a day or more ago. A missing folder is not created.
     */
    suspend fun Type.deleteAll(beforeTimeMilli: Long) = withContext(Dispatchers.IO) {
        val dir = getCacheDir2()
        if (!dir.exists()) return@withContext
        dir.listFiles()?.asSequence()
                ?.filter { isOlderThan(beforeTimeMilli, it) }
                ?.forEach { deleteFile(it) }
    }

    suspend fun Type.deleteAll() = withContext(Dispatchers.IO) {
        val dir = getCacheDir2()
        if (!dir.exists()) return@withContext
        // Empties the folder but keeps the folder itself.
        FileSystem.SYSTEM.deleteContents(dir)
        Unit
    }

    private val memoryCache = ArrayMap<Type, DiskCacheStore>(2)

    /**
     * Locked on Cache so concurrent callers share one store per type. maxSize counts only when the
     * store is first made; the default is 200 MiB, 209715200 bytes.
     */
    fun getLruCache(type: Type, maxSize: Long = 200L * 1024 * 1024) = synchronized(this) {
        memoryCache[type] ?: DiskCacheStore(type.getCacheDir2(true), maxSize).also {
            memoryCache[type] = it
        }
    }
    fun lruCache(type: Type) = getLruCache(type)

    fun directory(type: Type) = type.dir()

    fun getLru(type: Type) = getLruCache(type)

    /** The cache directory of [type], made if missing. */
    fun getDir(type: Type, create: Boolean = true) = type.getCacheDir2(create)

    fun Type.dir() = getCacheDir2(true)

    /** The other forms the cache readers call: the store and the directory of a type. */
    fun lru(type: Type) = getLruCache(type)

    /**
     * make defaults to true here, unlike getCacheDir2, which creates nothing unless asked.
     */
    fun dir(type: Type, make: Boolean = true) = type.getCacheDir2(make)

    fun cacheDir(type: Type, make: Boolean = true) = type.getCacheDir2(make)

    fun getCacheDir(type: Type, forceGen: Boolean = true) = type.getCacheDir2(forceGen)

    /** Makes sure the cache directory of [type] is there (with [make]). */
    fun refresh(type: Type, make: Boolean = true) = type.getCacheDir2(make)

    suspend fun save(obj: Any?, type: Type, key: String, withLRU: Boolean = true) = storeToCache(obj, type, key, withLRU)

    /** A server answer kept under [filename] (Type.RESPONSE, through the LRU store). */
    inline fun <reified T> loadFromCache(filename: String): T? = loadFromCache(true, Type.RESPONSE, filename)

    suspend fun saveToCache(obj: Any?, type: Type, key: String, withLRU: Boolean = true) =
        storeToCache(obj, type, key, withLRU)

    suspend fun put(obj: Any?, type: Type, key: String, withLRU: Boolean = true) =
        storeToCache(obj, type, key, withLRU)

    inline fun <reified T> loadFromCache(type: Type, filename: String, withLRU: Boolean = true): T? =
        loadFromCache(withLRU, type, filename)

    /** What storeToCache wrote, parsed back as T; null when absent or unreadable. */
    inline fun <reified T> loadFromCache(withLRU: Boolean, type: Type, filename: String): T? =
        readCache(withLRU, type, filename, object : TypeToken<T>() {}.type)

    /**
     * Not suspending, so the disk read runs on the caller's thread. A missing file gives null, and
     * any read or parse error is logged and gives null.
     */
    fun <T> readCache(withLRU: Boolean, type: Type, filename: String, javaType: java.lang.reflect.Type): T? = try {
        val json = if (withLRU) lruCache(type).getString(filename)
        else File(type.dir(), filename).takeIf { it.exists() }?.readText()
        json?.let { GsonProvider.gson().fromJson<T>(it, javaType) }
    } catch (t: Throwable) {
        Logger.error("Cache", t)
        null
    }

    /**
     * Runs on Dispatchers.IO; a null obj is written as the JSON text null. With withLRU the store
     * receives the string and the plain file is not touched.
     */
    suspend fun storeToCache(obj: Any?, type: Type, filename: String, withLRU: Boolean = true) = withContext(Dispatchers.IO) {
        try {
            val json = GsonProvider.gson().toJson(obj)
            Logger.debug("Cache") { describeStore(type, filename, obj) }
            if (withLRU) {
                val lru = getLruCache(type)
                lru.putString(filename, json)
                return@withContext
            }
            // Replaces the whole file; toByteArray uses UTF-8, matching readText in readCache.
            val fout = FileOutputStream(File(type.getCacheDir2(true), filename))
            fout.use {
                it.write(json.toByteArray())
            }
        } catch (t: Throwable) {
            Logger.printError(message = "store cache: $filename $obj")
            Logger.error("Cache", t)
        }
    }

    fun Type.getCacheDir2(make: Boolean = false): File {
        val root = AppContext.get().cacheDir
        val file = File(root, name.lowercase())
        // mkdir makes only the last level; with make false the File is returned even when it does
        // not exist.
        if (make && !file.exists()) file.mkdir()
        return file
    }

    private fun isOlderThan(beforeTimeMilli: Long, it: File) = it.exists() && System.currentTimeMillis() - it.lastModified() >= beforeTimeMilli
    private fun deleteFile(it: File) {
        it.delete()
    }

    private fun describeStore(type: Type, filename: String, item: Any?) = "storeToCache $type [$filename] -> \n$item"
}
