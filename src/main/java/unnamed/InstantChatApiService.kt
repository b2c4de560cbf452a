package unnamed

import pdb.app.im.api.ChatInfoData
import pdb.app.im.api.CurrentInstantChatsData
import pdb.app.im.api.StartInstantChatData
import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The instant chat endpoints of the app's server that the waiting screen calls. */
interface InstantChatApiService {
    /** The user's current instant chats. */
    @GET("/api/v2/instant_chats/current")
    suspend fun getChatList(): Result<CurrentInstantChatsData>

    @POST("/api/v2/instant_chats/start")
    suspend fun startInstantChat(): Result<StartInstantChatData>

    @DELETE("/api/v2/instant_chats/{id}")
    suspend fun cancelInstantChat(@Path("id") id: String): NoDataResult
}

/** The chat of the user's current instant chat, if there is one. */
fun chatInfoOf(result: Result<CurrentInstantChatsData>): ChatInfoData? = result.data?.chatInfo()
