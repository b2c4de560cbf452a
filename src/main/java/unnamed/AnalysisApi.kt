/*
 * Declares the Retrofit contract for profile analyses, their nested replies, votes, pins and
 * per-user listings, and Retrofit generates the implementation. Each suspend method sends one
 * request: @Path arguments fill the URL placeholders, @Query arguments become the query string,
 * and @Body arguments go through the configured converter. URLs nest profile, then analysis, then
 * reply, so each call on a reply also needs its parent profile and analysis ids. The paged list
 * calls use a cursor, and Retrofit leaves out a null nextCursor, so a null cursor requests the
 * first page.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.analysis.AnalysisCommentReqBody
import pdb.app.repo.analysis.AnalysisData
import pdb.app.repo.analysis.AnalysisMainRepliesResult
import pdb.app.repo.analysis.AnalysisRepliesOfReplyResult
import pdb.app.repo.analysis.AnalysisReplyData
import pdb.app.repo.analysis.ProfileAnalysisListResult
import pdb.app.repo.analysis.ReplyAnalysisReqBody
import pdb.app.repo.analysis.ReplyAnalysisResult
import pdb.app.repo.analysis.UserAnalysisData
import pdb.app.repo.analysis.UserAnalysisReplyData
import pdb.app.repo.analysis.UserTypingData
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.analysis.VoteResponse
import pdb.app.repo.analysis.VoteSystemConfigResult
import pdb.app.repo.common.VoteType
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Analysis/Reply APIs using v2 endpoints
 */
interface AnalysisApi {
    /**
     * This is the only method here that sends the PDB-Cache-AGE header, always with the fixed
     * value 7200; its effect depends on whatever reads that header.
     */
    @GET("/api/v2/profiles/systems")
    @Headers("PDB-Cache-AGE:7200")
    suspend fun getVoteSystems(): VoteSystemConfigResult

    /**
     * With the defaults, a first-page call sends only sort, range=all and limit=10, because the
     * null cursor is dropped.
     */
    @GET("/api/v2/profiles/{profileId}/analyses")
    suspend fun getProfileAnalysisList(
        @Path("profileId") profileId: String,
        @Query("sort") sortType: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("range") range: String = "all",
        @Query("limit") limit: Int = 10
    ): ProfileAnalysisListResult

    @GET("/api/v2/profiles/{profileId}/analyses/{analysisId}")
    suspend fun getAnalysis(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String
    ): Result<AnalysisData>

    @DELETE("/api/v2/profiles/{profileId}/analyses/{analysisId}")
    suspend fun deleteAnalysis(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String
    ): NoDataResult

    /**
     * Sends no body, so the profile id in the path is the only input.
     */
    @POST("/api/v2/profiles/{profileId}/analyses/pre/add")
    suspend fun addPreAnalysis(
        @Path("profileId") profileId: String
    ): NoDataResult

    /**
     * The vote is removed later by systemId through deleteVoteSystem, not by any id returned here,
     * since this call returns NoDataResult.
     */
    @POST("/api/v2/profiles/{profileId}/votes")
    suspend fun voteOnProfile(
        @Path("profileId") profileId: String,
        @Body voteReqBody: VoteReqBody
    ): NoDataResult

    @DELETE("/api/v2/profiles/{profileId}/votes/{systemId}")
    suspend fun deleteVoteSystem(
        @Path("profileId") profileId: String,
        @Path("systemId") systemId: String
    ): NoDataResult

    /**
     * Takes the same body type as createAnalysis and returns the updated AnalysisData.
     */
    @PUT("/api/v2/profiles/{profileId}/analyses/{analysisId}")
    suspend fun updateAnalysis(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Body comment: AnalysisCommentReqBody
    ): Result<AnalysisData>

    @GET("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}")
    suspend fun getAnalysisReply(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Path("replyId") replyId: String
    ): Result<AnalysisReplyData>

    /**
     * Uses AnalysisCommentReqBody even though createAnalysisReply sends ReplyAnalysisReqBody.
     */
    @PUT("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}")
    suspend fun updateAnalysisReply(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Path("replyId") replyId: String,
        @Body body: AnalysisCommentReqBody
    ): ReplyAnalysisResult

    @DELETE("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}")
    suspend fun deleteAnalysisReply(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Path("replyId") replyId: String
    ): NoDataResult

    /**
     * Shares its URL with getRepliesOfReply; the absence of the rootID query is what separates
     * top-level replies from nested ones.
     */
    @GET("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies")
    suspend fun getAnalysisMainReplies(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Query("sort") sortType: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): AnalysisMainRepliesResult

    /**
     * Nothing here has a default and nextCursor is non-null, so every call sends rootID, sort,
     * cursor and limit, and the caller must supply a cursor string even for the first page.
     */
    @GET("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies")
    suspend fun getRepliesOfReply(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Query("rootID") rootReplyId: String,
        @Query("sort") sortType: String,
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int
    ): AnalysisRepliesOfReplyResult

    /**
     * Keyed by user id rather than profile id, so it lists analyses across profiles.
     */
    @GET("/api/v2/users/{userId}/analyses")
    suspend fun getUserCreatedAnalysis(
        @Path("userId") userId: String,
        @Query("sort") sortType: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<UserAnalysisData>

    @GET("/api/v2/users/{userId}/analysis_replies")
    suspend fun getUserAnalysisReplies(
        @Path("userId") userId: String,
        @Query("sort") sortType: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<UserAnalysisReplyData>

    /**
     * The VoteType itself is the request body, and the response returns a VoteResponse payload.
     */
    @POST("/api/v2/profiles/{profileId}/analyses/{analysisId}/votes")
    suspend fun voteOnAnalysis(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Body voteType: VoteType,
    ): Result<VoteResponse>

    @POST("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}/votes")
    suspend fun voteOnReply(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Path("replyId") replyId: String,
        @Body voteType: VoteType,
    ): Result<VoteResponse>

    @HTTP(method = "DELETE", hasBody = true, path = "/api/v2/profiles/{profileId}/analyses/{analysisId}/votes/0")
    suspend fun cancelAnalysisVote(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Body voteType: VoteType
    ): NoDataResult

    /**
     * The annotation name replyId, not the parameter name analysisReplyId, must match the
     * placeholder, and as in cancelAnalysisVote the final 0 is literal.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}/votes/0")
    suspend fun cancelReplyVote(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Path("replyId") analysisReplyId: String,
        @Body voteType: VoteType
    ): NoDataResult

    /**
     * Unlike the other user listings, this one takes no sort parameter.
     */
    @GET("/api/v2/users/{userId}/typings")
    suspend fun getUserTyping(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<UserTypingData>

    /**
     * Pinning is a POST with no body, and unpinAnalysis undoes it with a DELETE.
     */
    @POST("/api/v2/profiles/{profileId}/analyses/{analysisId}/pins")
    suspend fun pinAnalysis(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String
    ): NoDataResult

    /**
     * The trailing 0 is a literal segment, so the pin is identified only by profile and analysis.
     */
    @DELETE("/api/v2/profiles/{profileId}/analyses/{analysisId}/pins/0")
    suspend fun unpinAnalysis(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String
    ): NoDataResult

    /**
     * Creation posts to the collection URL and returns the new analysis as AnalysisData.
     */
    @POST("/api/v2/profiles/{profileId}/analyses")
    suspend fun createAnalysis(
        @Path("profileId") profileId: String,
        @Body body: AnalysisCommentReqBody
    ): Result<AnalysisData>

    /**
     * Returns ReplyAnalysisResult, the same type as updateAnalysisReply.
     */
    @POST("/api/v2/profiles/{profileId}/analyses/{analysisId}/replies")
    suspend fun createAnalysisReply(
        @Path("profileId") profileId: String,
        @Path("analysisId") analysisId: String,
        @Body reqBody: ReplyAnalysisReqBody
    ): ReplyAnalysisResult
}
