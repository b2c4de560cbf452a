/*
 * Retrofit endpoints for personality types: a summary, the type list, and per-type filters, cards
 * and a paged profile list. Each is a suspend call returning a wrapped result.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.personality.api.PlanetCardData
import pdb.app.personality.api.PlanetFiltersResult
import pdb.app.personality.api.PlanetsData
import pdb.app.personality.api.Types
import pdb.app.repo.profile.Profile

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PersonalityApi {
    /**
     * Empty companion object, which lets extension functions be declared on
     * PersonalityApi.Companion.
     */
    companion object

    @GET("/api/v2/summary/types")
    suspend fun getPlanetsSummary(): Result<PlanetsData>
    @GET("/api/v2/types")
    suspend fun getTypes():ResultCursor<List<Types>>
    @GET("/api/v2/personalities/{typeId}/filters")
    suspend fun getPlanetFilters(
        @Path("typeId") typeId: String,
    ): Result<PlanetFiltersResult>
    @GET("/api/v2/personalities/{typeId}/cards")
    suspend fun getPlanetCards(
        @Path("typeId") typeId: String
    ): Result<PlanetCardData>
    /**
     * Retrofit drops a null query value, so the first page omits nextCursor, while source and
     * sourceID are always sent.
     */
    @GET("/api/v2/personalities/{typeId}/pureProfiles")
    suspend fun getPlanetProfiles(
        @Path("typeId") typeId: String,
        @Query("source") source: String,
        @Query("sourceID") sourceID: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): ResultCursor<List<Profile>>
}
