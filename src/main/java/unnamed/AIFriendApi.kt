package unnamed

import pdb.app.network.bean.EnableBody
import pdb.app.network.bean.NoDataResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The server's AI friends: following one, and the AI replies to a user's posts. */
interface AIFriendApi {
    @POST("/api/v2/ai_friends/{id}/following")
    suspend fun followAIFriend(@Path("id") id: String): NoDataResult

    @DELETE("/api/v2/ai_friends/{id}/following")
    suspend fun unfollowAIFriend(@Path("id") id: String): NoDataResult

    @PUT("/api/v2/users/{userId}/ai_reply")
    suspend fun updateAIReply(@Path("userId") uid: String, @Body body: EnableBody): NoDataResult
}
