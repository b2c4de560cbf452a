/*
 * Retrofit suspend calls that all address the reactions under /api/v2/profiles/{id}, each
 * answering in the network layer's Result wrapper. Submit and reply send their body as the request
 * body, and reply and delete also name the reaction by its id.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.profile.reaction.CommentBody
import pdb.app.repo.profile.reaction.ProfileUserReactionsData
import pdb.app.repo.profile.reaction.ReactionBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The users' reactions on a profile: listing, reacting, replying to a reaction and deleting one. */
interface ProfileReactionApi {
    /**
     * A null cursor makes Retrofit leave the cursor parameter out of the query entirely.
     */
    @GET("/api/v2/profiles/{id}/reactions")
    suspend fun listReactions(@Path("id") profileId: String, @Query("cursor") cursor: String?): Result<ProfileUserReactionsData>

    @POST("/api/v2/profiles/{id}/reactions")
    suspend fun submitReaction(@Path("id") profileId: String, @Body body: ReactionBody): Result<Any?>

    @POST("/api/v2/profiles/{id}/reactions/{reactionId}/replies")
    suspend fun replyReaction(
        @Path("id") profileId: String,
        @Path("reactionId") reactionId: String,
        @Body body: CommentBody
    ): Result<Any?>

    @DELETE("/api/v2/profiles/{id}/reactions/{reactionId}")
    suspend fun deleteReaction(@Path("id") profileId: String, @Path("reactionId") reactionId: String): Result<Any?>
}
