package unnamed

import pdb.app.network.Result
import pdb.app.repo.BubbleMessage
import retrofit2.http.Body
import retrofit2.http.POST

/** Happy bubbles: one message sent at once to the users a bubble's filter picks. */
interface BubbleApi {
    @POST("/api/v2/happy_bubbles/messages")
    suspend fun sendMessage(@Body body: BubbleMessage): Result<Any?>
}
