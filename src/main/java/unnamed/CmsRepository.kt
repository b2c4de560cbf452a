/*
 * Holds server-driven content: an error-wording map, a banner state flow, per-user configs and a
 * fixed personality-type table. refreshWording calls fetchWordings, which first merges the disk
 * cache into wordings, then fetches from the network unless a fetch happened within two hours;
 * refreshWording merges any result and rewrites the cache. mapError and handleLinkError only read
 * wordings, and every access to it locks on the map itself. loadBanner shows a per-host cached
 * banner, then the network one, skipping any banner whose id matches the one saved by
 * saveLastClosedBannerId. fetchUserConfigs is a cold flow that emits a cached value before the
 * network value.
 */
package unnamed

import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import pdb.app.base.common.Cache
import pdb.app.network.CMSBanner
import pdb.app.network.CMSError
import pdb.app.network.CMSErrorData
import pdb.app.network.UserConfigs
import pdb.app.network.bean.Error
import pdb.app.network.cms.MBTIConfig
import pdb.app.wording.R
import retrofit2.HttpException
import pdb.app.base.toast.AppToast
import unnamed.MmkvStore.INSTANCE as PreferenceStore

object CmsRepository {

    val bannerState = MutableStateFlow(ResultState2<CMSBanner>())
    val bannerStateFlow: StateFlow<ResultState2<CMSBanner>> = bannerState

    /**
     * Keyed by error code, for example "E40401". It is shared across coroutines, so every read and
     * write in this object is wrapped in synchronized(wordings).
     */
    val wordings = ArrayMap<String, CMSError>()
    val api: CmsApi
        get() = apiLazy.value


    /**
     * Built on first access and reused afterwards; createMbtiConfigs stays public, so a direct
     * call builds a new map.
     */
    val mbtiConfigs by lazy { createMbtiConfigs() }

    fun saveLastClosedBannerId(userId: String, id: String) {
        // For user "42" the key is "lastClosedBannerID_42"; loadBanner compares banner ids against
        // the value stored under it.
        val key = userId.addBannerPrefix()
        PreferenceStore.putString(key, id)
    }

    fun refreshWording() {
        AppScope.launch {
            flow {
                emit(fetchWordings())
            }.retryWhen { cause, attempt ->
                attempt < 4 && cause !is CancellationException && (cause !is HttpException || cause.code() < 400)
            }.filterNotNull().collect {
                // Fetched entries overwrite cached entries that have the same code.
                synchronized(wordings) { wordings.putAll(it.wordings) }
                storeWordingCache()
            }
        }
    }

    fun loadBanner(userId: String) {
        val logTag = "CMS"
        AppScope.launch {
            try {
                val bannerKey = userId.addBannerPrefix()

                val host = CmsApi.baseUrl.toHttpUrl().host
                // Host dots and slashes become underscores, so host "a.b.c" gives
                // "cms_banner_a_b_c" and each backend host keeps its own file.
                val cacheName = "cms_banner_${host.replace("[./]".toRegex(), "_")}"

                //load cache
                if (bannerState.value.token == null) {
                    // This runs only while the current state's token is null; otherwise the disk
                    // cache is not read again.
                    withContext(Dispatchers.IO) {
                        try {
                            val cache = File(appContext().cacheDir, cacheName)
                            if (cache.exists()) {
                                val json = cache.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                                val bannerCache = GsonProvider.gson.fromJson(json, CMSBanner::class.java)
                                // A cached banner that the user already closed is not shown.
                                if (bannerCache.id != PreferenceStore.getString(bannerKey)) {
                                    bannerState.value = ResultState2.successStateOf(bannerCache)
                                }
                            }
                        } catch (e: Throwable) {
                            // Read or parse failures are only logged, and the code goes on to the
                            // network request.
                            Logger.logError(logTag, e)
                        }
                    }
                }

                //load network
                val result = withContext(Dispatchers.IO) {
                    api.getBanner()
                }

                // When handleApiError returns true, the coroutine stops and bannerState keeps its
                // current value.
                if (ErrorChannel.handleApiError(result.error)) {
                    return@launch
                }

                val banner = result.data ?: return@launch

                // A closed banner returns before the cache write, so the file keeps its older
                // content.
                if (banner.id == PreferenceStore.getString(bannerKey)) {
                    return@launch
                } else {
                    bannerState.value = ResultState2.successStateOf(banner)
                }

                //save to cache
                withContext(Dispatchers.IO) {
                    val cache = File(appContext().cacheDir, cacheName)
                    val json = GsonProvider.gson.toJson(result.data)
                    cache.outputStream().use { it.write(json.toByteArray(Charsets.UTF_8)) }
                }
            } catch (e: Throwable) {
                // no need to show error
                Logger.logError(logTag, e)
            }
        }
    }

    //only one instance will create; single thread of apiLazy
    private val apiLazy = lazy { createApi() }

    /**
     * It is reached only through apiLazy, so one instance is created.
     */
    private fun createApi(): CmsApi = AppComponent.retrofit.create(CmsApi::class.java)

    private fun String.addBannerPrefix() = "lastClosedBannerID_$this"

    suspend fun fetchUserConfigs(userId: String, ignoreCache: Boolean): Flow<UserConfigs?> {
        // Nothing runs until collection, and then up to two values are emitted: the cached copy
        // unless ignoreCache is set, then the network data, which may be null.
        return flow {
            // The same string is the request URL and the cache key.
            val path = "${CmsApi.baseUrl}/api/v1/public/configs/pdb/${userId}"

            if (!ignoreCache) {
                val cache: UserConfigs? = Cache.loadFromCache(withLRU = true, Cache.Type.RESPONSE, path)
                if (cache != null) {
                    // the cached copy is emitted with its fourth property cleared
                    emit(cache.copy(cache.component1(), cache.component2(), cache.component3(), null))
                }
            }

            val result = api.getUserConfigs(path)
            ErrorChannel.throwIfHandled(result.error)
            val data = result.data
            emit(data)

            // This runs after the emit, so collectors get the data before the cache is written;
            // null data is passed too.
            Cache.saveToCache(data, Cache.Type.RESPONSE, path)
        }
    }

    fun mapError(error: Error): ErrorInfo {
        // The fallbacks go in order: no wordings or a code accepted by isCodeMinusOne gives the
        // raw message, an unknown code gives a null message, and a known code gives the server
        // wording, brief and icon.
        if (synchronized(wordings) { wordings.isEmpty() }) {
            return ErrorInfo(error.message, null, null)
        }
        if (ErrorChannel.isCodeMinusOne(error)) {
            return ErrorInfo(error.message, null, null)
        }
        val error2 = synchronized(wordings) { wordings[error.code] }
        if (error2 == null) {
            // get the "not_found" for the case that cms not exist
            val errorStr =
                if (error.code == "E40401") appContext().getString(R.string.common_resource_not_found) else null
            return ErrorInfo(errorStr, null, null)
        }
        return ErrorInfo(
            error2.wording,
            error2.briefDesc.takeIf { it != "none" },
            error2.toastIcon()
        )
    }

    suspend fun fetchWordings(lang: String = "en-us"): CMSErrorData? {
        val tag = "CMS"
        // All failures, including a handled API error, are logged and end in null.
        try {
            withContext(Dispatchers.IO) {
                // runCatching keeps a missing or corrupt cache from stopping the network fetch.
                runCatching {
                    //try load cache
                    val cache = File(appContext().cacheDir, "cms_wording")
                    if (cache.exists()) {
                        val json = cache.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
                        val wordings =
                            GsonProvider.gson.fromJson<MutableMap<String, CMSError>>(json, object :
                                TypeToken<Map<String, CMSError>>() {}.type)
                        Logger.log(tag, "load cms wording form cache size = ${wordings.size}")
                        // The qualified name is needed because the local val wordings shadows the
                        // field.
                        synchronized(this@CmsRepository.wordings) { this@CmsRepository.wordings.putAll(wordings) }
                    }
                }
            }

            // The two-hour limit (7,200,000 ms) applies only when some wordings are already
            // loaded, so an empty map always fetches.
            if (synchronized(wordings) { wordings.isNotEmpty() }) {
                val lastTime = PreferenceStore.getLong("lastCMSTime")
                if (System.currentTimeMillis() - lastTime < 3600_000 * 2) {
                    Logger.log(tag, "load cms wording within 2h")
                    return null
                }
            }
            // The timestamp is stored before the request, so a failed request also starts a new
            // two-hour window.
            PreferenceStore.putLong("lastCMSTime", System.currentTimeMillis())

            val res = withContext(Dispatchers.IO) {
                api.getWording(lang = lang)
            }
            if (ErrorChannel.handleApiError(res.error)) {
                // The exception is caught below, so the caller receives null.
                throw RuntimeException(res.error.message)
            }
            return res.data
        } catch (e: Throwable) {
            Logger.logError(tag, e)
        }
        return null
    }

    fun storeWordingCache() {
        // This runs asynchronously on IO. The map is serialized under the lock, and the file is
        // then written outside it.
        AppScope.launch(Dispatchers.IO) {
            val cache = File(appContext().cacheDir, "cms_wording")
            val json = synchronized(wordings) { GsonProvider.gson.toJson(wordings) }
            cache.outputStream().use { it.write(json.toByteArray(Charsets.UTF_8)) }
            Logger.log("CMS", "storeToCache size = ${synchronized(wordings) { wordings.size }}")
        }
    }

    fun handleLinkError(error: Error): Boolean {
        // It returns true only when the code's entry has type "link", and then it shows a toast
        // with that entry's brief. An empty map or an unknown code returns false.
        if (synchronized(wordings) { wordings.isEmpty() }) {
            return false
        }
        val error2 = synchronized(wordings) { wordings[error.code] } ?: return false
        val b = error2.type == "link"
        if (b) {
            AppToast.builder().setMessage(error2.briefDesc).show()
        }
        return b
    }

    fun createMbtiConfigs(): Map<String, MBTIConfig> {
        val imageBaseUrl = "https://pdb-web-static.s3.us-east-2.amazonaws.com/app_personality_icon"
        // There are 16 entries keyed by the four-letter code, each with a name and an icon under
        // the shared image base.
        return mapOf(
            "INFP" to MBTIConfig("INFP", "Healer", "$imageBaseUrl/infp.png"),
            "INFJ" to MBTIConfig("INFJ", "Sage", "$imageBaseUrl/infj.png"),
            "INTP" to MBTIConfig("INTP", "Scientist", "$imageBaseUrl/intp.png"),
            "INTJ" to MBTIConfig("INTJ", "Strategist", "$imageBaseUrl/intj.png"),
            "ISFP" to MBTIConfig("ISFP", "Artist", "$imageBaseUrl/isfp.png"),
            "ISTP" to MBTIConfig("ISTP", "Virtuoso", "$imageBaseUrl/istp.png"),
            "ENFJ" to MBTIConfig("ENFJ", "Hero", "$imageBaseUrl/enfj.png"),
            "ENFP" to MBTIConfig("ENFP", "Inspirer", "$imageBaseUrl/enfp.png"),
            "ENTJ" to MBTIConfig("ENTJ", "Chief", "$imageBaseUrl/entj.png"),
            "ENTP" to MBTIConfig("ENTP", "Visionary", "$imageBaseUrl/entp.png"),
            "ESFJ" to MBTIConfig("ESFJ", "Ambassador", "$imageBaseUrl/esfj.png"),
            "ESFP" to MBTIConfig("ESFP", "Entertainer", "$imageBaseUrl/esfp.png"),
            "ESTJ" to MBTIConfig("ESTJ", "Executive", "$imageBaseUrl/estj.png"),
            "ESTP" to MBTIConfig("ESTP", "Entrepreneur", "$imageBaseUrl/estp.png"),
            "ISFJ" to MBTIConfig("ISFJ", "Protector", "$imageBaseUrl/isfj.png"),
            "ISTJ" to MBTIConfig("ISTJ", "Inspector", "$imageBaseUrl/istj.png")
        )
    }
}
