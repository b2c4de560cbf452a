/*
 * Declares the IRL HTTP endpoints as Retrofit suspend functions: creating, editing and deleting
 * posts, feed filters and confirmations, the paged feed and read marks, per-user IRL settings,
 * comments and votes, captions, and a per-user track. Retrofit generates the implementation, so
 * each method is only a path, an HTTP verb and parameter bindings. Single objects come back in
 * Result, paged lists in ResultCursor (whose cursor feeds the next call's nextCursor), and calls
 * without a payload in NoDataResult.
 */
package unnamed

import pdb.app.network.IRLSettings
import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.EnableBody
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.irl.GenderBody
import pdb.app.repo.irl.IRLBody
import pdb.app.repo.irl.IRLCommentBody
import pdb.app.repo.irl.IRLCommentResult
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLFeedPreview
import pdb.app.repo.irl.IRLFiltersData
import pdb.app.repo.irl.IRLReadBody
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.LanguagesFilter
import pdb.app.repo.irl.ReactBody
import pdb.app.repo.irl.Story
import pdb.app.repo.irl.VoteReplyBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IrlApi {
    @POST("/api/v2/irl")
    suspend fun createIrl(@Body irlBody: IRLBody): Result<Story>

    /**
     * Both update and delete address a post by its own id, while the /users/{id} routes below take
     * a user id.
     */
    @PUT("/api/v2/irl/{id}")
    suspend fun updateIrl(@Path("id") id: String, @Body irlBody: IRLBody): Result<Story>

    @DELETE("/api/v2/irl/{id}")
    suspend fun deleteIrl(@Path("id") id: String): NoDataResult

    @PUT("/api/v2/irl/feeds/filters/gender_confirm")
    suspend fun genderConfirm(@Body body: GenderBody): NoDataResult

    @PUT("/api/v2/irl/feeds/filters/lgbtq_confirm")
    suspend fun lgbtqConfirm(@Body  map: Map<String, Boolean>): NoDataResult

    @GET("/api/v2/irl/feeds/filters")
    suspend fun getFilters(@Query("tab") tab: String?): Result<IRLFiltersData>

    /**
     * This and updateLanguagesFilter hit the same PUT route; only the body type differs, and here
     * tab may be null while there it is required.
     */
    @PUT("/api/v2/irl/feeds/filters")
    suspend fun updateFilters(@Body body: Map<String, String>, @Query("tab") tab: String?): Result<IRLFiltersData>

    @PUT("/api/v2/irl/feeds/filters")
    suspend fun updateLanguagesFilter(@Body languagesFilter: LanguagesFilter, @Query("tab") tab: String): Result<IRLFiltersData>

    /**
     * Pass null nextCursor to omit the parameter; attractiveUser is always sent (false by
     * default), whereas onlyAttractiveUser is sent only when non-null.
     */
    @GET("api/v2/irl/feeds")
    suspend fun getIRLFeeds(@Query("nextCursor") nextCursor: String?, @Query("attractiveUser")  attractiveUser: Boolean = false,
                            @Query("onlyAttractiveUser")   onlyAttractiveUser: Boolean? = null
    ): ResultCursor<List<IRLFeed>>

    @POST("/api/v2/irl/feeds/read")
    suspend fun markFeedsRead(@Body params: IRLReadBody): NoDataResult

    @GET("/api/v2/users/{id}/irl")
    suspend fun getIrlSettings(@Path("id") id: String): Result<IRLSettings>

    @PUT("/api/v2/users/{id}/irl")
    suspend fun enableIrl(@Path("id") id: String, @Body enableBody: EnableBody): NoDataResult

    @POST("/api/v2/irl/{id}/comment")
    suspend fun comment(@Path("id") id: String, @Body body: IRLCommentBody): Result<IRLCommentResult>

    @POST("/api/v2/irl/{id}/vote")
    suspend fun vote(@Path("id") id: String, @Body body: ReactBody): Result<IRLCommentResult>

    @POST("/api/v2/irl/vote_reply_info")
    suspend fun voteReplyInfo(@Body body: VoteReplyBody): Result<IRLCommentResult>

    /**
     * Captions are paged like the feed, using the same nextCursor pattern.
     */
    @GET("/api/v2/irl/captions")
    suspend fun getCaptions(@Query("nextCursor") nextCursor: String?): ResultCursor<List<String>>

    @GET("/api/v2/users/{userId}/irl_preview")
    suspend fun getIrlPreview(
      @Path("userId") userId: String
    ): Result<IRLFeedPreview>

    @GET("/api/v2/users/{userId}/irl_track")
    suspend fun getIrlTrack(
      @Path("userId") userId: String
    ): Result<IRLTrack>

    /**
     * The response carries the track as stored, which callers can use in place of the one they
     * sent.
     */
    @PUT("/api/v2/users/{userId}/irl_track")
    suspend fun updateIrlTrack(
        @Path("userId") userId: String, @Body track: IRLTrack
    ): Result<IRLTrack>

    @DELETE("/api/v2/users/{userId}/irl_track")
    suspend fun deleteIrlTrack(
        @Path("userId") userId: String
    ): NoDataResult
}
