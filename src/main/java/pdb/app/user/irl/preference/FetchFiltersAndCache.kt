/*
 * Fetches the filters for one tab from the IRL API, passes any error to ErrorHandling, then saves
 * the response in the cache under cacheKey and returns it.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.CoroutineScope
import pdb.app.base.common.Cache
import pdb.app.repo.irl.IRLFiltersData
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.IrlApi

internal class FetchFiltersAndCache(
    private val tab: String,
    private val cacheKey: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): IRLFiltersData {
        val result = ApiClientProvider.retrofit()
            .create(IrlApi::class.java)
            .getFilters(tab = tab)
        ErrorHandling.handleError(result.error)
        // A null data field throws here, so nothing is cached in that case.
        return result.data!!
            .apply { Cache.saveToCache(obj = this, type = Cache.Type.RESPONSE, key = cacheKey) }
    }
}
