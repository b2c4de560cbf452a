/*
 * Builds cold flows for the typology summary screens. Each flow emits a cached response if one
 * exists, then the network response, then saves that response under the same path-like filename.
 * Every function runs in the same order: load from cache, call the repository fetch, pass its
 * error to handleError(false), emit, save. Because emit suspends until the collector handles the
 * value, a collector that cancels after the cached value stops before the fetch, and one that
 * cancels on the fresh value skips the save.
 */
package pdb.app.repo.typology

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import unnamed.TypologyRepository
import unnamed.handleError

/**
 * Discover 頁面 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getDiscoverTabsFlow(): Flow<DiscoverTabsData> = flow {
    // 1. 先嘗試從快取載入（快速顯示舊資料）
    Cache.loadFromCache<DiscoverTabsData>(
        type     = Cache.Type.RESPONSE,
        filename = "/api/v2/summary/discover"
    )?.let { emit(it) }

    // 2. 再從網路取得最新資料
    val result = getDiscoverTabs()
    result.error.handleError(false)
    // If the response has no data, the flow ends here, so the cached value stays the last emission
    // and the cache is left unchanged.
    emit(result.data ?: return@flow)
    Cache.save(result.data, Cache.Type.RESPONSE, "/api/v2/summary/discover")
}

/**
 * DiscoverV2 頁面 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getDiscoverTabsV2Flow(
    hour: Int,
    minute: Int,
    dom: Int,
    month: Int,
    dow: Int,
    type: String,
): Flow<DiscoverTabsData> = flow {
    // 1. 先嘗試從快取載入
    Cache.loadFromCache<DiscoverTabsData>(
        type     = Cache.Type.RESPONSE,
        filename = "/api/v2/summary/discover_v2"
    )?.let { emit(it) }

    // 2. 再從網路取得最新資料
    val result = getDiscoverTabsV2(
        hour,
        minute,
        dom,
        month,
        dow,
        type,
    )
    result.error.handleError(false)
    emit(result.data ?: return@flow)
    // The filename ignores hour, minute, dom, month, dow and type, so this one entry is replayed
    // first whatever arguments the next call uses.
    Cache.save(result.data, Cache.Type.RESPONSE, "/api/v2/summary/discover_v2")
}

/**
 * 個性分析頁面 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getPersonalityTabsFlow(ignoreCache: Boolean = false): Flow<PersonalityTabData> = flow {
    // When ignoreCache is true, neither the cached tabs nor the placeholder is emitted, so the
    // first emission is the network result, or nothing if data is null.
    if (!ignoreCache) {
        // 1. 嘗試從快取載入（快速顯示舊資料），沒有快取時使用預設的分頁
        Cache.loadFromCache<PersonalityTabData>(
            type     = Cache.Type.RESPONSE,
            filename = "/api/v2/summary/tabs_order"
        )?.let { emit(it) } ?: emit(
            PersonalityTabData(
                headerShows = false,
                tabs = listOf("planets", "categories", "quizzes", "wiki", "footer", "personalityArea").map {
                    // Placeholder tabs have empty titles and only a type, and they are shown until
                    // the network data arrives.
                    Tab(
                        title = "",
                        type = it
                    )
                },
                search = TypologyTabSearch.createDefault(),
                searchV2 = null,
            )
        )
    }

    // 2. 再從網路取得最新資料
    val result = getPersonalityTabs()
    result.error.handleError(false)
    val data = result.data ?: return@flow
    // Tabs of type "makeFriends" are removed before both emitting and saving, so the cached copy
    // never contains them and a cached replay needs no filtering.
    data.copy(
        tabs = data.tabs.filter { it.type != "makeFriends" }
    ).run {
        emit(this)
        // 成功後儲存快取
        Cache.save(this, Cache.Type.RESPONSE, "/api/v2/summary/tabs_order")
    }
}

/**
 * 交友頁面 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getMakeFriendsFlow(): Flow<MakeFriendsData> = flow {
    // 1. 先嘗試從快取載入（快速顯示舊資料）
    Cache.loadFromCache<MakeFriendsData>(
        type     = Cache.Type.RESPONSE,
        filename = "/api/v2/summary/make_friends"
    )?.let { makeFriends ->
        emit(makeFriends)
    }

    // 2. 再從網路取得最新資料
    val result = getMakeFriends()
    result.error.handleError(false)
    // A null body ends the flow before the emit and the save, as in the other flows.
    val makeFriends = result.data ?: return@flow
    emit(makeFriends)
    Cache.save(makeFriends, Cache.Type.RESPONSE, "/api/v2/summary/make_friends")
}

/**
 * 學習資料頁面 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getLearningFlow(): Flow<LearningData> = flow {
    // 1. 先嘗試從快取載入（快速顯示舊資料）
    Cache.loadFromCache<LearningData>(
        type     = Cache.Type.RESPONSE,
        filename = "/api/v2/summary/learning"
    )?.let { emit(it) }

    // 2. 再從網路取得最新資料
    val result = getLearning()
    result.error.handleError(false)
    emit(result.data ?: return@flow)
    Cache.save(result.data, Cache.Type.RESPONSE, "/api/v2/summary/learning")
}

/**
 * 測驗模式頁面 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getQuizzesFlow(): Flow<QuizzesData> = flow {
    // 1. 先嘗試從快取載入（快速顯示舊資料）
    Cache.loadFromCache<QuizzesData>(
        type     = Cache.Type.RESPONSE,
        filename = "/api/v2/summary/quizzes"
    )?.let { emit(it) }

    // 2. 再從網路取得最新資料
    val result = getQuizzes()
    result.error.handleError(false)
    emit(result.data ?: return@flow)
    Cache.save(result.data, Cache.Type.RESPONSE, "/api/v2/summary/quizzes")
}

/**
 * 頁尾資訊 Flow（包含快取優先 + API 更新）
 */
suspend fun TypologyRepository.getFootersFlow(): Flow<List<BannerFooter>> = flow {
    // 1. 先嘗試從快取載入（快速顯示舊資料）
    Cache.loadFromCache<List<BannerFooter>>(
        type     = Cache.Type.RESPONSE,
        filename = "/api/v2/summary/footers"
    )?.let { emit(it) }

    // 2. 再從網路取得最新資料
    val cursor = getFooters()
    cursor.error.handleError(false)
    // Unlike the other flows, a null result still emits an empty list, so collectors always get a
    // value after the fetch.
    emit(cursor.data.result ?: emptyList())

    // 只快取非空的列表
    if (!cursor.data.result.isNullOrEmpty()) {
        Cache.save(cursor.data.result, Cache.Type.RESPONSE, "/api/v2/summary/footers")
    }
}
