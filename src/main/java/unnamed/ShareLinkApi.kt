/*
 * Declares a Retrofit GET endpoint that fetches share links for a source and source ID.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.share.ShareLinkData
import retrofit2.http.GET
import retrofit2.http.Query

interface ShareLinkApi {
    @GET("api/v2/share/links")
    suspend fun fetchShareLinks(
        @Query("source") source: String,
        @Query("sourceID") sourceID: String
    ): Result<ShareLinkData>
}
