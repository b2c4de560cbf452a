/*
 * Declares the award endpoints as a Retrofit interface of suspend functions, so each call suspends
 * until the response is parsed. Responses come wrapped in Result, ResultCursor, NoDataResult or
 * AwardReceivedResult. Most lookups identify the awarded item by a source and sourceID pair of
 * query parameters. The list endpoints for sent, received, ranking and per-source users page
 * through results with a caller-supplied nextCursor string and a limit that defaults to 10.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.award.Award
import pdb.app.repo.award.AwardID
import pdb.app.repo.award.AwardReceivedResult
import pdb.app.repo.award.AwardSourcePin
import pdb.app.repo.award.AwardSourceUserData
import pdb.app.repo.award.AwardSummaryUserList
import pdb.app.repo.award.AwardUser
import pdb.app.repo.award.Awards
import pdb.app.repo.award.SendAwardBody
import pdb.app.repo.award.SentAward

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AwardApi {

    /**
     * Posts the whole SendAwardBody as the request body and returns the resulting Award.
     */
    @POST("/api/v2/awards/apply")
    suspend fun applyAward(@Body awardBody: SendAwardBody): Result<Award>

    /**
     * Unless the caller overrides it, sort is sent as "new" on every request.
     */
    @GET("/api/v2/awards/pin")
    suspend fun getSourceAwardPin(
        @Query("source") source: String, @Query("sourceID") sourceID: String,
        @Query("sort") sort: String = "new",
    ): Result<AwardSourcePin>
    /**
     * nextCursor has no default, so even the first page must pass a cursor string; limit falls
     * back to 10.
     */
    @GET("/api/v2/awards/user_list/details")
    suspend fun getSourceUserList(
        @Query("source") source: String, @Query("sourceID") sourceID: String,
        @Query("nextCursor") nextCursor: String, @Query("limit") limit: Int = 10,
    ): Result<AwardSourceUserData>

    @GET("/api/v2/awards/user/{userId}/sent")
    suspend fun getAwardSent(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String, @Query("limit") limit: Int = 10,
    ): ResultCursor<List<SentAward>>

    /**
     * The path placeholder is named id, but the value bound to it is the notification ID, not an
     * award ID.
     */
    @POST("/api/v2/awards/thanks/{id}")
    suspend fun thankAward(@Path("id") notificationID: String): NoDataResult
    /**
     * Unlike the other list calls, this one takes no cursor or limit parameters.
     */
    @GET("/api/v2/awards/list")
    suspend fun getAwardList(
        @Query("source") source: String, @Query("sourceID") sourceID: String): ResultCursor<List<Award>>
    @GET("/api/v2/awards/user/{userId}/received")
    suspend fun getAwardReceived(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String, @Query("limit") limit: Int = 10,
    ): AwardReceivedResult

    @GET("/api/v2/awards/user_list/summary")
    suspend fun getAwardSummaryUserList(
        @Query("source") source: String, @Query("sourceID") sourceID: String,
    ): Result<AwardSummaryUserList>
    @GET("/api/v2/awards/user/{userId}/ranking")
    suspend fun getAwardRanking(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String, @Query("limit") limit: Int = 10,
    ): ResultCursor<List<AwardUser>>

    @GET("/api/v2/awards/{id}")
    suspend fun getAward(@Path("id") awardID: String): Result<Award>

    @GET("/api/v2/group_chats/{id}/awards")
    suspend fun getGroupChatAwards(@Path("id") groupId: String): Result<Awards>

    /**
     * Fills both path placeholders, group then user, and sends the chosen AwardID as the JSON
     * body.
     */
    @POST("/api/v2/group_chats/{groupId}/award_users/{userId}")
    suspend fun awardGroupUser(
        @Path("groupId") groupId: String, @Path("userId") userId: String,
        @Body awardID: AwardID,
    ): NoDataResult
}
