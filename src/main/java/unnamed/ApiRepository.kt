/*
 * Wraps PersonalityApi calls into Flows that show locally cached data first and then replace it
 * with fresh network data. Each builder uses the endpoint path as a cache key and reads that key
 * through readCache, which runs on the IO dispatcher and turns the JSON back into objects with
 * Gson. It emits any cached value, calls the API, and stops early when handleApiError reports an
 * error. Otherwise it emits the network data and saves it under the same key. Some builders wrap
 * values in ResultState2 or UiEvent loading, success and failure states, while others emit plain
 * data.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.failed
import pdb.app.base.ui.loading
import pdb.app.personality.api.PlanetCardData
import pdb.app.personality.api.PlanetFiltersResult
import pdb.app.personality.api.PlanetsData
import pdb.app.personality.api.Types
import pdb.app.repo.profile.Profile

// 性格模块的数据层：封装网络请求与本地缓存

/**
 * 获取所有星球规则 (Types)
 *
 * [缓存策略]
 * 1. 未忽略缓存时，先发射缓存数据
 * 2. 再请求网络，发射结果并写入缓存
 *
 * @param ignoreCache 是否忽略缓存（不读取缓存，直接请求网络）
 */
suspend fun PersonalityApi.getAllTypes(ignoreCache: Boolean = false): Flow<List<Types>> = flow {
    // The endpoint path is also the cache key, so the network result saved at the end replaces the
    // same entry read here.
    val cacheFile = "/api/v2/types"
    var cachedShown = false

    if (!ignoreCache) {
        val cached = readCache<List<Types>>(true, type = Cache.Type.RESPONSE, filename = cacheFile, tokenType = object : TypeToken<List<Types>>() {}.type)
        if (cached != null) {
            emit(cached)
            cachedShown = true
        }
    }

    val response = this@getAllTypes.getTypes()
    // On an error the cache is kept and cached data stays shown; with none shown, an empty list
    // ends the loading.
    if (response.error.handleApiError(false)) {
        if (!cachedShown) emit(emptyList())
        return@flow
    }

    // A null result is emitted as an empty list, but the cache receives the whole response.data
    // object rather than this list.
    val data = response.data.result ?: emptyList()
    emit(data)

    // 写入缓存
    Cache.save(response.data, Cache.Type.RESPONSE, cacheFile)
}

/**
 * 获取某个星球的卡片列表
 *
 * [缓存 + 错误处理策略]
 * 先发射加载状态，再发缓存，最后请求网络并写入缓存。
 * 请求出错时直接结束；出现异常时发射失败状态。
 */
suspend fun PersonalityApi.Companion.getPersonalityCards(api: PersonalityApi, typeId: String): Flow<ResultState2<PlanetCardData>> = flow<ResultState2<PlanetCardData>> {
    val cacheFile = "/api/v2/personalities/$typeId/cards"

    // Loading is emitted before the cache read, so collectors see it even when a cached success
    // follows at once.
    emit(ResultState2.loadingStateOf())

    val cached = readCache<PlanetCardData>(true, type = Cache.Type.RESPONSE, filename = cacheFile, tokenType = object : TypeToken<PlanetCardData>() {}.type)
    if (cached != null) {
        emit(ResultState2.successStateOf(cached))
    }

    val response = api.getPlanetCards(typeId)

    if (response.error.handleApiError()) {
        return@flow
    }

    // A null body ends the flow without emitting or saving, which leaves the cached success, if
    // any, as the last state.
    emit(ResultState2.successStateOf(response.data ?: return@flow))
    Cache.save(response.data, Cache.Type.RESPONSE, cacheFile)
}.catch { e ->
    e.logError()
    // readCache handles its own errors, so this mostly receives exceptions from the API call or
    // the save step; the error state comes after any loading or cached states already sent.
    emit(ResultState2.errorStateOf())
}

/**
 * 获取某个星球的过滤器映射
 *
 * [缓存策略]
 * 先发射加载状态，再发缓存，最后请求网络并写入缓存。
 * 请求出错时直接结束；出现异常时发射失败状态。
 */
suspend fun PersonalityApi.Companion.getPersonalityFilters(api: PersonalityApi, typeId: String): Flow<ResultState2<PlanetFiltersResult>> = flow<ResultState2<PlanetFiltersResult>> {
    val cacheFile = "/api/v2/personalities/$typeId/filters"

    emit(ResultState2.loadingStateOf())

    // 第一步：尝试发射缓存数据
    val cached = readCache<PlanetFiltersResult>(true, type = Cache.Type.RESPONSE, filename = cacheFile, tokenType = object : TypeToken<PlanetFiltersResult>() {}.type)
    if (cached != null) {
        emit(ResultState2.successStateOf(cached))
    }

    // 第二步：发起网络请求更新数据
    val response = api.getPlanetFilters(typeId)

    if (response.error.handleApiError()) {
        return@flow
    }

    // 网络成功：发射新数据并写入缓存
    emit(ResultState2.successStateOf(response.data ?: return@flow))
    // Saving comes after the emit, so a failing save reaches the catch below only after the fresh
    // data has been shown.
    Cache.save(response.data, Cache.Type.RESPONSE, cacheFile)
}.catch { e ->
    e.logError()
    emit(ResultState2.errorStateOf())
}

/**
 * 获取纯人格档案列表
 *
 * [分页策略]：
 * - nextCursor: 分页游标，为空时表示首页；只有首页读写缓存
 *
 * @param typeId 星球ID
 * @param source 来源类型
 * @param sourceID 来源ID
 * @param nextCursor 分页游标（首页为空）
 * @return Flow<UiEvent> 包含档案列表、加载状态、下一页游标等
 */
fun PersonalityApi.Companion.getPureProfiles(
    api: PersonalityApi,
    typeId: String,
    source: String?,
    sourceID: String?,
    nextCursor: String?
): Flow<UiEvent> = flow {
    // Null parts are written as the text null, so typeId 7 with no source, no sourceID and no
    // cursor gives the key /api/v2/personalities/7/pureProfiles/null/null/null.
    val cacheFile = "/api/v2/personalities/$typeId/pureProfiles/$source/$sourceID/$nextCursor"
    // A null cursor and an empty cursor both count as the first page.
    val isFirstPage = nextCursor.isNullOrEmpty()

    // Emit LOADING state
    emit(UiEvent.loading())

    // If first page, emit cached content
    var cached: List<Profile>? = null
    if (isFirstPage) {
        // Only the first page reads the cache, so on later pages cached stays null when it is
        // compared below.
        cached = readCache<List<Profile>>(
            true,
            type = Cache.Type.RESPONSE,
            filename = cacheFile,
            tokenType = object : TypeToken<List<Profile>>() {}.type
        )
        if (cached != null) {
            emit(UiEvent(
                items = cached,
                loadState = LoadState.SUCCESS,
                reset = true
            ))
        } else {
            // With no cache, this LOADING event with reset = true still tells the UI to clear its
            // old list before the network data arrives.
            emit(UiEvent(
                items = null,
                loadState = LoadState.LOADING,
                reset = true
            ))
        }
    }

    // Fetch from network
    val response = api.getPlanetProfiles(typeId, source.orEmpty(), sourceID.orEmpty(), nextCursor)

    if (response.error.handleApiError()) {
        // 请求出错：发射失败状态
        emit(UiEvent.failed())
        return@flow
    }

    // Check if there is no more data
    if (response.data.cursor.isNoMore) {
        // result may be null here; it is emitted as null but cached as an empty list.
        val data = response.data.result
        emit(UiEvent(
            items = data,
            loadState = LoadState.NO_MORE,
            reset = isFirstPage,
            cursor = response.data.cursor.nextCursor
        ))
        // Cache the data
        if (isFirstPage) {
            Cache.save(
                data ?: emptyList<Profile>(),
                Cache.Type.RESPONSE,
                cacheFile
            )
        }
        return@flow
    }

    // Has more data
    val data = response.data.result ?: emptyList()
    // 与缓存内容相同时不再发射列表
    val shouldEmit = if (isSameList(cached, data)) {
        null
    } else {
        data
    }

    // For example, if the first page returns exactly the cached list, items is null and reset is
    // false, so the UI keeps the cached list it already shows; an empty page also leaves reset
    // false.
    emit(UiEvent(
        items = shouldEmit,
        loadState = LoadState.SUCCESS,
        reset = isFirstPage && !shouldEmit.isNullOrEmpty(),
        cursor = response.data.cursor.nextCursor
    ))

    // Cache first page data
    if (isFirstPage) {
        // The full first page is saved even when it matched the cache and was not emitted.
        Cache.save(data, Cache.Type.RESPONSE, cacheFile)
    }

}.catch { e ->
    e.logError()
    emit(UiEvent.failed())
}

/**
 * 获取 Summary 视图下的卡片 (PlanetsData)
 *
 * @param ignoreCache 是否强制刷新（true: 只走网络并更新缓存, false: 走缓存，随后走网络刷新）
 */
suspend fun PersonalityApi.Companion.getSummaryTypes(api: PersonalityApi, ignoreCache: Boolean = false): Flow<PlanetsData> = flow {
    val cacheFile = "/api/v2/summary/typesv2"

    if (!ignoreCache) {
        val cached = readCache<PlanetsData>(true, type = Cache.Type.RESPONSE, filename = cacheFile, tokenType = object : TypeToken<PlanetsData>() {}.type)
        if (cached != null) {
            emit(cached)
        }
    }

    val response = api.getPlanetsSummary()
    // The error result is not checked, so non-null response.data is still emitted and saved after
    // an error.
    response.error.handleApiError(false)

    // 更新 UI 并写入缓存
    val data = response.data ?: return@flow
    emit(data)
    Cache.save(data, Cache.Type.RESPONSE, cacheFile)
}

/**
 * Generic cache reader helper
 */
private suspend fun <T> readCache(
    withLRU: Boolean,
    type: Cache.Type,
    filename: String,
    tokenType: Type
): T? = withContext(Dispatchers.IO) {
    // Start time, used only for the cost figure in the debug log.
    val tik = SystemClock.uptimeMillis()
    val json = try {
        // The LRU path looks up the key directly, while the other path treats filename as a
        // relative path under the cache directory.
        if (withLRU) {
            val c = Cache.lruCache(type)
            c.get(filename)
        } else {
            val file = File(Cache.cacheDir(type, false), filename)
            if (!file.exists()) null else file.inputStream().use { it.readBytes().toString(Charsets.UTF_8) }
        }
    } catch (t: Throwable) {
        Logger.error("Cache", t)
        // A read failure gives the same null result as a cache miss, so callers simply move on to
        // the network request.
        null
    }
    try {
        val gson = GsonProvider.get()
        // T is not reified, so Gson needs the explicit tokenType to rebuild generic types such as
        // List<Profile>.
        if (json == null) null else gson.fromJson<T>(json, tokenType).also {
            Logger.debug("Cache") { "loadFromCache $type [${filename}] cost = ${SystemClock.uptimeMillis() - tik}, obj = $it" }
        }
    }
    catch (t: Throwable) {
        Logger.error("Cache", t)
        // Malformed or incompatible JSON also gives null instead of throwing into the calling
        // flow.
        null
    }
}
