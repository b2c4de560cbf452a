package unnamed

import pdb.app.network.ResultCursor
import pdb.app.repo.ai.AIFriendBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The AI friends made on a profile, a page at a time. */
interface ProfileRepo {
    @GET("/api/v2/profiles/{id}/ai_friends")
    suspend fun getAiFriendsList(
        @Path("id") id: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int = 15,
    ): ResultCursor<List<AIFriendBean>>
}
