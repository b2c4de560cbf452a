/*
 * Builds flows that show cached category data first and then fetch fresh data from CategoryApi. On
 * a first-page request, each flow reads a JSON copy from the cache off the main thread and emits
 * it. It then calls the API and emits the fresh result. Only the first page is written back under
 * the same cache key; later pages never touch the cache. Exceptions are logged in catch and,
 * except in recommendCategoryFlow, turned into an empty or error state.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.error
import pdb.app.base.ui.loading
import pdb.app.base.ui.success
import pdb.app.repo.category.BasicCategoryInfo
import pdb.app.repo.category.RecommendCategoryData
import pdb.app.repo.category.TopSubcategory
import pdb.app.repo.profile.Profile

/**
 * Emits loading, then a cached SUCCESS if one exists, then the network result, so collectors may
 * see two successes in a row.
 */
suspend fun CategoryApi.Companion.basicCategoryInfoFlow(
    api: CategoryApi,
    id: String
): Flow<ResultState2<BasicCategoryInfo>> {
    val cacheName = "BasicCategoryInfo_$id"
    return flow {
        emit(ResultState2.loadingStateOf())
        // The loader does blocking file and JSON work, hence the IO dispatcher.
        val cacheObj = withContext(DispatcherHub.io()) {
            loadBasicCategoryInfoFromCache<BasicCategoryInfo>(true, Cache.Type.RESPONSE, cacheName)
        }
        if (cacheObj != null) {
            emit(ResultState2(cacheObj, LoadState.SUCCESS))
        }
        val result = api.getCategory(id)
        // A true result ends the flow with an empty state, after any cached success has already
        // been emitted.
        if (result.error.handleApiError()) {
            emit(ResultState2.emptyStateOf())
            return@flow
        }
        // If data is null here the line throws, and the catch below turns that into an empty
        // state.
        val category = result.data!!.category
        emit(ResultState2.successStateOf(category))
        Cache.save(category, Cache.Type.RESPONSE, cacheName, true)
    }.catch {
        Logger.e(throwable = it)
        emit(ResultState2.emptyStateOf())
    }
}

fun CategoryApi.Companion.categoryProfilesFlow(
    api: CategoryApi,
    id: String,
    sort: String,
    nextCursor: String?,
    limit: Int = 10
): Flow<UiEvent> {
    // Example: id "7", sort "hot" and a null cursor give "CategoryProfiles-7-hot-null".
    val cacheName = "CategoryProfiles-$id-$sort-$nextCursor"
    return flow {
        // Both a null and an empty cursor count as the first page.
        val firstRequest = nextCursor.isNullOrEmpty()
        emit(UiEvent.loading())
        var oldData: List<Profile>? = null
        if (firstRequest) {
            oldData = withContext(DispatcherHub.io()) {
                loadProfilesFromCache<List<Profile>>(true, Cache.Type.RESPONSE, cacheName)
            }
            // Emitted even when the cache missed, so collectors may receive a success carrying
            // null.
            emit(UiEvent.success(oldData))
        }
        val result = api.getCategoryProfiles(id, sort, nextCursor, limit)
        if (result.error.handleApiError(false)) {
            emit(UiEvent.error())
            return@flow
        }
        val newData = result.data.result ?: emptyList()
        // When the fresh first page equals the cached one, the event sends null data with reset
        // false, so the shown list is kept. A different first page replaces it with reset true.
        val isSameData = firstRequest && isSameList(oldData, newData)
        emit(
            UiEvent(
                if (isSameData) null else newData,
                result.data.cursor.noMoreElseSuccess(),
                reset = firstRequest && !isSameData,
                cursor = result.data.cursor.nextCursor
            )
        )
        // Only the first page is cached, keyed by its null or empty cursor.
        if (firstRequest) {
            Cache.save(newData, Cache.Type.RESPONSE, cacheName, true)
        }
    }.catch {
        Logger.e(throwable = it)
        emit(UiEvent.error())
    }
}

fun CategoryApi.Companion.topSubcategoriesFlow(
    api: CategoryApi,
    id: String,
    nextCursor: String?,
    limit: Int = 9
): Flow<UiEvent> {
    val cacheName = "topSubcategoryByCategory_$id-$nextCursor"
    return flow {
        val firstRequest = nextCursor.isNullOrEmpty()
        emit(UiEvent.loading())
        var oldData: List<TopSubcategory>? = null
        if (firstRequest) {
            oldData = withContext(DispatcherHub.io()) {
                loadTopSubcategoriesFromCache<List<TopSubcategory>>(true, Cache.Type.RESPONSE, cacheName)
            }
            // Unlike the profiles flow, nothing is emitted on a cache miss.
            oldData?.let { emit(UiEvent(it, LoadState.SUCCESS, reset = true)) }
        }
        val result = api.getTopSubcategories(id, nextCursor, limit)
        if (result.error.handleApiError()) {
            emit(UiEvent.error())
            return@flow
        }
        val newData = result.data.result ?: emptyList()
        // Equality here uses only id, name and image URL.
        val isSameData = firstRequest && isSameListBy(
            oldData,
            newData,
            topSubcategoryComparator()
        )
        emit(
            UiEvent(
                if (isSameData) null else newData,
                result.data.cursor.noMoreElseSuccess(),
                reset = firstRequest && !isSameData,
                cursor = result.data.cursor.nextCursor
            )
        )
        if (firstRequest) {
            Cache.save(newData, Cache.Type.RESPONSE, cacheName, true)
        }
    }.catch {
        Logger.e(throwable = it)
        emit(UiEvent.error())
    }
}

fun CategoryApi.Companion.recommendCategoryFlow(
    api: CategoryApi,
    nextCursor: String?,
): Flow<RecommendCategoryData?> {
    val cacheName = "recommendCategoryData"
    return flow {
        // Only null means first page here; an empty cursor skips the cache.
        val firstRequest = nextCursor == null
        if (firstRequest) {
            val oldData = withContext(DispatcherHub.io()) {
                loadRecommendCategoryFromCache<RecommendCategoryData>(true, Cache.Type.RESPONSE, cacheName)
            }
            if (oldData != null) {
                emit(oldData)
            }
        }
        val result = api.recommendCategories(nextCursor)
        // Errors go to catch, which only logs, so the flow ends without emitting any error value.
        result.error.throwIfError()
        val newData = result.data
        emit(newData)
        if (firstRequest) {
            Cache.save(newData, Cache.Type.RESPONSE, cacheName, true)
        }
    }.catch {
        Logger.e(throwable = it)
    }
}

private fun topSubcategoryComparator(): (TopSubcategory, TopSubcategory) -> Boolean {
    return { from, to -> isSameTopSubcategory(from, to) }
}

/**
 * Fields other than id, name and picURL are ignored, so changes to them don't count as new data.
 */
fun isSameTopSubcategory(from: TopSubcategory, to: TopSubcategory): Boolean {
    return from.id == to.id &&
            from.name == to.name &&
            from.image?.picURL == to.image?.picURL
}
