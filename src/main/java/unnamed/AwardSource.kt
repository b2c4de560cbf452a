/*
 * Builds cold flows that first emit the cached value for a source, unless ignoreCache is set, then
 * emit the fresh network result and write it back to the response cache. Cache reads and requests
 * run on Dispatchers.IO, so a collector gets two emissions on a cache hit and one on a miss.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

fun AwardApi.getAwardSourceSummary(source: String, sourceID: String, ignoreCache: Boolean = false) = flow {
    // The key joins the prefix, source and ID, so source "user" and ID "42" give
    // "AwardSourceSummaryuser42".
    val cacheKey = "AwardSourceSummary" + source + sourceID
    if (!ignoreCache) {
        val cache = withContext(Dispatchers.IO) { AwardSummaryCacheLoader(true, pdb.app.base.common.Cache.Type.RESPONSE, cacheKey).load() }
        if (cache != null) emit(cache)
    }
    val data = withContext(Dispatchers.IO) { AwardSummaryRequest(this@getAwardSourceSummary, source, sourceID).load() }
    emit(data)
    pdb.app.base.common.Cache.put(data, pdb.app.base.common.Cache.Type.RESPONSE, cacheKey)
}

fun AwardApi.getSourceAwardListFlow(source: String, sourceID: String, ignoreCache: Boolean = false) = flow {
    val cacheKey = "SourceAwardList" + source + sourceID
    if (!ignoreCache) {
        val cache = withContext(Dispatchers.IO) { AwardListCacheLoader(true, pdb.app.base.common.Cache.Type.RESPONSE, cacheKey).load() }
        if (cache != null) emit(cache)
    }
    val data = withContext(Dispatchers.IO) { AwardListRequest(this@getSourceAwardListFlow, source, sourceID).load() }
    emit(data)
    pdb.app.base.common.Cache.put(data, pdb.app.base.common.Cache.Type.RESPONSE, cacheKey)
}
