package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.inbox.InboxCountSummaryData
import pdb.app.repo.inbox.InboxMessageData
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the inbox: the unread counts per kind of notification, the notifications
 * themselves (paged by cursor, filtered by source) and their deletion.
 */
interface SummaryApi {

    @GET("/api/v2/inbox/{userId}/summary")
    suspend fun getInboxCountSummary(@Path("userId") userId: String): Result<InboxCountSummaryData>

    /** A null cursor asks for the first page; types (comma-separated notification types) narrows the list. */
    @GET("/api/v2/inbox/{userId}/messages")
    suspend fun getMessages(
        @Path("userId") userId: String,
        @Query("source") source: Int,
        @Query("nextCursor") cursor: String?,
        @Query("types") types: String? = null,
    ): Result<InboxMessageData>

    @DELETE("/api/v2/inbox/{userId}/messages/{id}")
    suspend fun deleteMessage(
        @Path("userId") userId: String,
        @Path("id") id: String,
        @Query("source") source: Int,
    ): NoDataResult
}
