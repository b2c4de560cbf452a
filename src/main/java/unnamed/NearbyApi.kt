/*
 * Retrofit interface for the nearby-users endpoints: a summary call and a paged details call
 * driven by a cursor and a page size.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.user.NearbyDetailsData
import pdb.app.repo.user.NearbySummaryData
import retrofit2.http.GET
import retrofit2.http.Query

interface NearbyApi {
  @GET("/api/v2/users/nearby/summary")
  suspend fun getNearbySummary(): Result<NearbySummaryData>

  /**
   * Retrofit leaves a null nextCursor out of the query string.
   */
  @GET("/api/v2/users/nearby/details/v2")
  suspend fun getNearbyDetails(
    @Query("nextCursor") nextCursor: String?,
    @Query("limit") limit: Int
  ): Result<NearbyDetailsData>
}
