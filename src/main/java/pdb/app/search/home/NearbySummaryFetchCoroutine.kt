/*
 * Wraps one suspending call to NearbyApi.getNearbySummary and returns its Result unchanged.
 */
package pdb.app.search.home

import unnamed.NearbyApi
import pdb.app.network.Result
import pdb.app.repo.user.NearbySummaryData

internal class NearbySummaryFetchCoroutine {
    suspend fun fetch(api: NearbyApi): Result<NearbySummaryData> = api.getNearbySummary()
}
