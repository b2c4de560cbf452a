/*
 * Feeds a collector the IRL filter list for one tab: first whatever list is cached under the cache
 * key, unless a forced update skips it, then the list fetched from IrlApi on the IO dispatcher. A
 * collector may therefore get two emissions, the first possibly stale.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.repo.irl.IRLFilter
import unnamed.ApiClientProvider
import unnamed.IrlApi
import unnamed.handleError

class CacheThenRemoteFlow(private val forceUpdate: Boolean, private val cacheKey: String, private val tab: String) : suspend (FlowCollector<List<IRLFilter>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<IRLFilter>>) {
        if (!forceUpdate) {
            // 1. 先从缓存加载
            Cache.loadFromCache<List<IRLFilter>>(Cache.Type.RESPONSE, cacheKey)?.let { collector.emit(it) }
        }

        // 2. 再从远程加载，有结果时写入缓存，否则返回空列表，然后通知监听者最新结果
        val list = withContext(Dispatchers.IO) {
            val result = ApiClientProvider.retrofit.create(IrlApi::class.java).getFilters(tab)
            // If handleError returns, a missing data or results field still ends as an empty list,
            // which is emitted but never cached.
            result.error.handleError()
            result.data?.results?.also { Cache.saveToCache(it, Cache.Type.RESPONSE, cacheKey) } ?: emptyList()
        }

        collector.emit(list)
    }
}
