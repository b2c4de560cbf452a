package unnamed

import pdb.app.im.api.StartInstantChatData
import pdb.app.network.Result
import retrofit2.http.POST

/** Starts an instant chat from the chat screen. */
interface StartChatApi {
    @POST("/api/v2/instant_chats/start")
    suspend fun startChat(): Result<StartInstantChatData>
}
