/*
 * Loads lists of GIFs from a Retrofit API and can serve a cached copy first. The greeting and
 * search flows read the cached response on the IO dispatcher, emit it if present, fetch fresh
 * data, emit that, and then write it back under the same key. The two private readers turn a
 * cached JSON string back into a ResultCursor and return null on any failure, so a bad cache never
 * stops the network fetch.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.giphy.GiphyItem
import pdb.app.network.ResultCursor

class GiphyRepository {
    @get:JvmName("lazyApi")
    private val api: GiphyApi by lazy {
        createGiphyApi()
    }
    private fun createGiphyApi(): GiphyApi {
        return ApiClientProvider.retrofit().create(GiphyApi::class.java)
    }

    fun getApi(): GiphyApi {
        return api
    }

    // Emits the cached response first (if any), then the fresh one, which is cached again
    suspend fun greetingFlow(nextCursor: String? = null): Flow<ResultCursor<List<GiphyItem>>> = flow {
        // A null cursor is concatenated as text, so the first page's key is "greetingGifnull".
        val cacheKey = "greetingGif" + nextCursor
        // A corrupt or missing entry yields null here, so the flow goes straight to the network.
        val cachedGifList = withContext(Dispatchers.IO) {
            readCacheGifs(true, Cache.Type.RESPONSE, cacheKey)
        }
        if (cachedGifList != null) {
            emit(cachedGifList)
        }
        val giphyResponse = withContext(Dispatchers.IO) {
            // The error field is passed to handleApiError without a toast, and the response itself
            // is returned unchanged.
            getApi().getGreeting(nextCursor).let {
                handleApiError(it.error, showToast = false)
                it
            }
        }

        emit(giphyResponse)
        // Saving runs only after the collector has handled the emit, so it is skipped if
        // collection is cancelled at that point; it also runs on the collector's context, not IO.
        Cache.saveToCache(giphyResponse, Cache.Type.RESPONSE, cacheKey)
    }


    /**
     * No caching here: each call hits the API.
     */
    suspend fun fetchTrending(): ResultCursor<List<GiphyItem>> {
        return getApi().getTrending().let {
            handleApiError(it.error, showToast = false)
            it
        }
    }

    suspend fun searchGifs(keyword: String?, nextCursor: String?):  ResultCursor<List<GiphyItem>> {
        // A null keyword is sent as an empty string.
        return getApi().searchGifs(keyword.orEmpty(), nextCursor = nextCursor).let {
            handleApiError(it.error, showToast = false)
            it
        }
    }


    // Only the first page is read from and written to the cache
    fun searchFlow(keyword: String, nextCursor: String? = null): Flow<ResultCursor<List<GiphyItem>>> = flow{
        // For keyword "cat" on the first page the key is "searchGifFlowcatnull".
        val cacheKey = "searchGifFlow" + keyword + nextCursor
        if (nextCursor == null) {
            val cachedGifList = withContext(Dispatchers.IO) {
                readSearchCache(true, Cache.Type.RESPONSE, cacheKey)
            }
            if (cachedGifList != null) {
                emit(cachedGifList)
            }
        }
        val giphyResponse = withContext(Dispatchers.IO) {
            // searchGifs already runs the error check, so none is repeated here.
            searchGifs(keyword, nextCursor = nextCursor)
        }

        emit(giphyResponse)
        if (nextCursor == null) {
            Cache.saveToCache(giphyResponse, Cache.Type.RESPONSE, cacheKey)
        }
    }

    /**
     * With withLRU the key is looked up in the LRU cache; otherwise it is a file name inside that
     * type's cache directory. Start time is taken only for the debug log.
     */
    private fun readCacheGifs(withLRU: Boolean, type: Cache.Type, filename: String): ResultCursor<List<GiphyItem>>? {
        return try {
            val start = SystemClock.uptimeMillis()
            val json = if (withLRU) {
                Cache.lruCache(type).getString(filename)
            } else {
                val file = File(Cache.cacheDir(type), filename)
                if (!file.exists()) {
                    null
                } else {
                    file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                }
            }

            val sCacheGson = GsonProvider.gson()
            if (json == null) {
                return null
            }
            // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to
            // build the nested list.
            val obj: ResultCursor<List<GiphyItem>>? = sCacheGson.fromJson(json, object : TypeToken<ResultCursor<List<GiphyItem>>>() {}.type)
            Logger.debug("Cache") { "loadFromCache $type [${filename}] cost = ${SystemClock.uptimeMillis() - start}, obj = $obj" }
            obj
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            null
        }
    }

    /**
     * Follows the same steps and fallbacks as readCacheGifs, for search keys.
     */
    private fun readSearchCache(withLRU: Boolean, type: Cache.Type, filename: String): ResultCursor<List<GiphyItem>>? {
        return try {
            val start = SystemClock.uptimeMillis()
            val json = if (withLRU) {
                Cache.lruCache(type).getString(filename)
            } else {
                val file = File(Cache.cacheDir(type), filename)
                if (!file.exists()) {
                    null
                } else {
                    file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                }
            }

            val sCacheGson = GsonProvider.gson()
            if (json == null) {
                return null
            }
            val obj: ResultCursor<List<GiphyItem>>? = sCacheGson.fromJson(json, object : TypeToken<ResultCursor<List<GiphyItem>>>() {}.type)
            Logger.debug("Cache") { "loadFromCache $type [${filename}] cost = ${SystemClock.uptimeMillis() - start}, obj = $obj" }
            obj
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            null
        }
    }
}
