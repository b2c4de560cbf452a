/*
 * Builds a flow that first emits the LRU-cached filters unless forceUpdate is set, then emits the
 * result of FetchFiltersAndCache, so collectors receive one or two values.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.repo.irl.IRLFiltersData

internal fun fetchFiltersFlow(
    forceUpdate: Boolean,
    cacheKey: String,
    tab: String,
): Flow<IRLFiltersData> = flow {
    if (!forceUpdate) {
        withContext(Dispatchers.IO) {
            // A miss or read error gives null, and nothing is emitted for the cache.
            cacheReader(withLRU = true, Cache.Type.RESPONSE, filename = cacheKey)
        }?.let { cached ->
            emit(cached)
        }
    }
    emit(withContext(Dispatchers.IO) { FetchFiltersAndCache(tab, cacheKey)(this) })
}
