package unnamed

import pdb.app.im.api.InstantChatHistoryData
import pdb.app.im.api.InstantChatMsgBody
import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The instant chat history endpoints of the app's server (written from WonderChatHistoryViewModel,
 * their caller): the users the user was matched with, and a message to one of them.
 */
interface RequestChannel {
    @GET("/api/v2/instant_chats/histories")
    suspend fun fetchHistory(@Query("nextCursor") cursor: String?): Result<InstantChatHistoryData>

    @POST("/api/v2/instant_chats/messages")
    suspend fun sendInstantMessage(@Body body: InstantChatMsgBody): NoDataResult
}
