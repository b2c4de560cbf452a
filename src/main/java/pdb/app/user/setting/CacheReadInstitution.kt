/*
 * Reads cached InstitutionData and returns null on a miss or any failure. It gets a JSON string
 * either from the LRU cache for the type or from a UTF-8 file in that type's cache directory. Gson
 * then parses the string, the outcome is logged, and any exception is logged and turned into null.
 */
package pdb.app.user.setting

import android.os.SystemClock
import pdb.app.base.common.Cache
import pdb.app.repo.user.InstitutionData
import unnamed.GsonProvider
import unnamed.Logger
import java.io.File
import java.io.FileInputStream

class CacheReadInstitution(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String
) {

    suspend fun read(): InstitutionData? {
        // Taken before the read so the logged cost covers both reading and parsing.
        val startMillis = SystemClock.uptimeMillis()
        return runCatching {
            if (withLRU) {
                Cache.getLruCache(type).get(filename)
            } else {
                val inputFile: File = File(with(Cache) { type.getCacheDir2() }, filename)
                if (!inputFile.exists()) {
                    // runCatching is inline, so this returns null from read() itself, and nothing
                    // is logged for a missing file.
                    return null
                }
                val fileInputStream = FileInputStream(inputFile)
                try {
                    val bytes = fileInputStream.readBytes()
                    String(bytes, Charsets.UTF_8)
                } finally {
                    // Closed in finally so the stream is released even when readBytes throws; that
                    // exception then reaches onFailure.
                    fileInputStream.close()
                }
            }
        }.mapCatching {
            val gson = GsonProvider.get()
            if (it == null) {
                // An LRU miss also returns from read() directly and skips the success log.
                return null
            }
            // The TypeToken carries the full target type that Gson needs for deserialising.
            gson.fromJson<InstitutionData?>(it, InstitutionTypeToken().type)
        }.onSuccess { data ->
            Logger.errorLazy("Cache", CacheLoadLog(type, filename, startMillis, data))
        }.onFailure {
            // Read or parse exceptions are logged here, then getOrElse maps them to null.
            Logger.logThrowable("Cache", it)
        }.getOrElse {
            null
        }
    }
}
