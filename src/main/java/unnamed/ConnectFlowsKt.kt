package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.repo.connect.ConnectConfig
import pdb.app.repo.connect.ConnectSoulData

/**
 * 获取 Connect 配置信息的 Flow
 * @param ignoreCache 是否忽略缓存，默认 false
 */
fun ConnectRepository.connectConfigsFlow(ignoreCache: Boolean = false): Flow<ConnectConfig?> =
    flow {
        val cacheType = Cache.Type.RESPONSE
        val cacheKey = "/api/v2/connect/configs"
        // A cache hit is emitted first, so collectors can receive two values: the cached one, then
        // the fetched one.
        if (!ignoreCache) Cache.loadFromCache<ConnectConfig>(cacheType, cacheKey, withLRU = true)?.apply {
            emit(this)
        }
        // The fetch runs even after a cache hit, so the cache only speeds up the first value and
        // never replaces the request.
        fetchConnectConfigs().also {
            it.error.handleApiError()
            emit(it.data)
            // The cache is written only after the fetched value has been emitted.
            Cache.saveToCache(it.data, cacheType, cacheKey)
        }
    }

/**
 * 获取 Connect Soul 数据的 Flow
 * @param ignoreCache 是否忽略缓存，默认 false
 */
fun ConnectRepository.connectSoulDataFlow(ignoreCache: Boolean = false): Flow<ConnectSoulData?> =
    flow {
        val cacheType = Cache.Type.RESPONSE
        val cacheKey = "/api/v2/connect/soul"
        if (!ignoreCache) Cache.loadFromCache<ConnectSoulData>(cacheType, cacheKey, withLRU = true)?.apply {
            emit(this)
        }
        fetchConnectSoulData().also {
            it.error.handleApiError()
            emit(it.data)
            Cache.saveToCache(it.data, cacheType, cacheKey)
        }
    }

/**
 * 获取 Connect Soul V2 数据的 Flow
 * @param ignoreCache 是否忽略缓存，默认 false
 */
fun ConnectRepository.connectSoulDataV2Flow(ignoreCache: Boolean = false): Flow<ConnectSoulData?> =
    flow {
        val cacheType = Cache.Type.RESPONSE
        // This key is separate from the soul key, so V1 and V2 responses never read each other's
        // cached data.
        val cacheKey = "/api/v2/connect/soul/v2"
        if (!ignoreCache) Cache.loadFromCache<ConnectSoulData>(cacheType, cacheKey, withLRU = true)?.apply {
            emit(this)
        }
        fetchConnectSoulDataV2().also {
            it.error.handleApiError()
            emit(it.data)
            Cache.saveToCache(it.data, cacheType, cacheKey)
        }
    }

/**
 * One fetch of the Connect config, uncached; an answer without config fails the flow, so the
 * caller's retry runs.
 */
fun ConnectRepository.connectConfigsFlowOnce(): Flow<ConnectConfig> =
    flow {
        val result = fetchConnectConfigs()
        emit(result.data ?: throw IllegalStateException(result.error.message ?: result.error.code))
    }
