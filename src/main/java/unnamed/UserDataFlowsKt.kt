/*
 * Builds cold flows over UserApi calls, most of which emit a cached response first and then fresh
 * server data, so a collector can show something at once and update later. Each cached flow joins
 * a constant prefix with user ids into a key and saves the fresh response under that key.
 * distinctUntilChanged drops the fresh emission when it equals the cached one. The configs flow
 * also stores the selected main tab in MmkvStore.
 */
package unnamed

import android.icu.util.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.network.UserConfigs
import pdb.app.repo.user.UserDivisionData
import pdb.app.repo.user.UserInterestData

const val PDB_MAIN_TAB = "MainTabID"

const val PDB_USER_CONFIGS = "pdbUserConfigs"

const val USER_DIVISIONS = "UserDivisions"

const val USER_INTEREST = "userInterestData"

// Emits the cached configs first (unless ignoreCache is set), then the configs from the server.
suspend fun UserApi.getConfigsFlow(userId: String, ignoreCache: Boolean) = flow {
    // For example, userId "42" gives the key "pdbUserConfigs42".
    val cacheKey = PDB_USER_CONFIGS + userId

    if (!ignoreCache) {
        val cache = Cache.loadFromCache<UserConfigs>(cacheKey)
        if (cache != null) {
            emit(cache)
        }
    }

    // Sends the device's current local time to the server; in ICU Calendar, MONTH is zero-based,
    // so January is 0.
    val calendar = Calendar.getInstance()
    val apiResponse = this@getConfigsFlow.getUserConfigs(
        uid = userId,
        hour = calendar.get(Calendar.HOUR_OF_DAY),
        minute = calendar.get(Calendar.MINUTE),
        dom = calendar.get(Calendar.DAY_OF_MONTH),
        month = calendar.get(Calendar.MONTH),
        dow = calendar.get(Calendar.DAY_OF_WEEK)
    )
    // Runs before any new emit or cache write, so if it throws, the flow fails after any cached
    // value was emitted and the cache is left unchanged.
    apiResponse.error.throwIfHandled(false)

    apiResponse.data?.selectedMainTab?.also {
        MmkvStore.INSTANCE.putString(PDB_MAIN_TAB, it)
    }
    emit(apiResponse.data)

    val data = apiResponse.data
    // Runs only after the collector has handled the emission, because emit suspends until then.
    Cache.save(data, Cache.Type.RESPONSE, cacheKey)
}.distinctUntilChanged()

/**
 * Has no cache step, so each collection emits once, with the server data only.
 */
suspend fun UserApi.getOnlineSummaryUsersFlow(source: SourceType, sourceID: String) = flow {
    val apiResponse = this@getOnlineSummaryUsersFlow.getUserSummary(source.key, sourceID)
    apiResponse.error.throwIfHandled()

    emit(apiResponse.data)
}

// Emits the cached divisions, then the ones from the server, and stores the latter in the cache.
suspend fun UserApi.getUserDivisionsFlow(userId: String) = flow {
    val cacheKey = USER_DIVISIONS + userId

    val cache = Cache.loadFromCache<UserDivisionData>(cacheKey)
    if (cache != null) {
        emit(cache)
    }

    val apiResponse = this@getUserDivisionsFlow.getAdminDivisions(userId)
    apiResponse.error.throwIfHandled(false)

    emit(apiResponse.data)

    val userDivisionData = apiResponse.data
    Cache.save(userDivisionData, Cache.Type.RESPONSE, cacheKey)
}.distinctUntilChanged()

// Emits the cached interests, then the ones from the server, and stores the latter in the cache.
suspend fun UserApi.getUserInterestFlow(myUid: String, userId: String) = flow {
    // Both ids go into the key, so the same user seen by different viewers gets separate cache
    // entries.
    val cacheKey = USER_INTEREST + myUid + userId

    val cache = Cache.loadFromCache<UserInterestData>(cacheKey)
    if (cache != null) {
        emit(cache)
    }

    val apiResponse = this@getUserInterestFlow.getUserInterests(userId)
    apiResponse.error.throwIfHandled(false)

    emit(apiResponse.data)

    val userInterestData = apiResponse.data
    Cache.save(userInterestData, Cache.Type.RESPONSE, cacheKey)
}.distinctUntilChanged()
