package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.EnableBody
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.ai.AIFriendData
import pdb.app.repo.ai.AIFriendDetailData
import pdb.app.repo.ai.CreateAIFriendBody
import pdb.app.repo.ai.PreCheckBody
import pdb.app.repo.ai.PreCheckData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import pdb.app.network.ResultCursor
import pdb.app.repo.ai.AIFriendBean
import pdb.app.network.ResultData
import pdb.app.repo.ai.PromptData
import pdb.app.repo.post.PostReply

/**
 * The server's AI friends: creating, editing and deleting one, following one, and the AI replies
 * to a user's posts.
 */
interface AIFriendApi {
    @POST("/api/v2/ai_friends/{id}/following")
    suspend fun followAIFriend(@Path("id") id: String): NoDataResult

    @DELETE("/api/v2/ai_friends/{id}/following")
    suspend fun unfollowAIFriend(@Path("id") id: String): NoDataResult

    @PUT("/api/v2/users/{userId}/ai_reply")
    suspend fun updateAIReply(@Path("userId") uid: String, @Body body: EnableBody): NoDataResult

    /** Whether the user may create another AI friend. */
    @POST("/api/v2/ai_friends/pre_check")
    suspend fun preCheck(@Body body: PreCheckBody): Result<PreCheckData>

    @POST("/api/v2/ai_friends")
    suspend fun createAIFriend(@Body body: CreateAIFriendBody): Result<AIFriendData>

    @GET("/api/v2/ai_friends/{id}")
    suspend fun getAIFriendDetail(@Path("id") id: String): Result<AIFriendDetailData>

    /** Changes the fields that the body holds (the null ones stay). */
    @PUT("/api/v2/ai_friends/{id}")
    suspend fun updateAIFriend(@Path("id") id: String, @Body body: CreateAIFriendBody): Result<AIFriendData>

    /** Adopts an adoptable AI friend; the answer's prompt, if any, is shown to the user. */
    @POST("/api/v2/ai_friends/{id}/adoption")
    suspend fun detail(@Path("id") id: String): Result<PromptData>

    /** The AI friend's replies (its moments on its page), a page at a time. */
    @GET("/api/v2/ai_friends/{id}/replies")
    suspend fun friends(@Path("id") id: String, @Query("nextCursor") nextCursor: String): Result<ResultData<List<PostReply>>>

    @DELETE("/api/v2/ai_friends/{id}")
    suspend fun deleteAIFriend(@Path("id") id: String): NoDataResult

    /** The AI friends [uid] follows, those whose name holds [query] when one is given. */
    @GET("/api/v2/users/{userId}/ai_friends/following")
    suspend fun queryAiFriends(
        @Path("userId") uid: String,
        @Query("query") query: String?,
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int = 10
    ): ResultCursor<List<AIFriendBean>>
}
