/*
 * Reads a cached JSON string, from the LRU cache or from a file in the cache directory, and parses
 * it with Gson into collection data. A read or parse failure is logged and returns null, as does a
 * missing entry.
 */
package pdb.app.user

import android.os.SystemClock
import java.io.File
import pdb.app.base.common.Cache
import pdb.app.repo.collections.AllUserDefaultCollectionData
import unnamed.GsonProvider
import unnamed.Logger

internal class LoadCacheCoroutine(
	private val withLRU: Boolean,
	private val type: Cache.Type,
	private val filename: String,
) {
	operator fun invoke(): AllUserDefaultCollectionData? {
		// The start time goes into the log message, which computes the elapsed time when it is
		// logged.
		val start = SystemClock.uptimeMillis()
		val json = runCatching {
			if (withLRU) {
				Cache.lruCache(type).get(filename)
			} else {
				val targetFile = File(Cache.directory(type), filename)
				if (targetFile.exists()) {
					targetFile.inputStream().use { String(it.readBytes()) }
				} else {
					null
				}
			}
		}.onFailure {
			Logger.error("Cache", it)
		}.getOrElse { return null }

		return runCatching {
			val gson = GsonProvider.gson
			if (json == null) return null
			gson.fromJson<AllUserDefaultCollectionData>(
				json,
				CollectionTypeToken().getType(),
			).also {
				Logger.log("Cache", CacheLoadLogMessage(type, filename, start, it))
			}
		}.onFailure {
			Logger.error("Cache", it)
		}.getOrNull()
	}
}
