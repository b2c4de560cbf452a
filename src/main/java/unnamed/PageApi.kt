/*
 * Retrofit declarations for a user's page: create, update and read its status, clear its votes,
 * and page through its saves and votes. Every call is a suspend function and must run in a
 * coroutine. The first argument fills the userId path segment. The two list calls take a cursor
 * and default to 10 items per page.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.pdbpage.PDBPageSaveRecord
import pdb.app.repo.pdbpage.PDBPageStatus
import pdb.app.repo.pdbpage.PDBPageVoteRecord

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PageApi {
    @POST("/api/v2/users/{userId}/page")
    suspend fun postPageStatus(
        @Path("userId") mid: String
    ): Result<PDBPageStatus>

    /**
     * Sends the whole status as the JSON body and gets back only a success or failure result.
     */
    @PUT("/api/v2/users/{userId}/page")
    suspend fun updatePageStatus(
        @Path("userId") mid: String,
        @Body status: PDBPageStatus
    ): NoDataResult

    /**
     * Clears the page's votes; the response carries no data.
     */
    @DELETE("/api/v2/users/{userId}/page/votes")
    suspend fun deletePageVotes(
        @Path("userId") mid: String
    ): NoDataResult

    @GET("/api/v2/users/{userId}/page")
    suspend fun getPageStatus(
        @Path("userId") mid: String
    ): Result<PDBPageStatus>

    /**
     * nextCursor is non-null here, so a caller must always pass a cursor string to continue from.
     */
    @GET("/api/v2/users/{userId}/page/saves")
    suspend fun getPDBPageSaves(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int = 10,
    ): ResultCursor<List<PDBPageSaveRecord>>

    @GET("/api/v2/users/{userId}/page/votes")
    suspend fun getPDBPageVotes(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int = 10,
    ): ResultCursor<List<PDBPageVoteRecord>>
}
