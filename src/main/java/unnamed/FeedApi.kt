/*
 * Retrofit interface declaring suspending GET requests for community feed pages, each paged by a
 * nextCursor query parameter and returning a Result wrapper. Home and filtered feeds share one
 * path, board posts return SortedFeedsData, and the other calls return FeedsData.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.community.FeedsData
import pdb.app.repo.community.SortedFeedsData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FeedApi {

    /**
     * nextCursor is nullable, so Retrofit drops it from the query when null; limit defaults to 10.
     */
    @GET("/api/v2/community/feeds")
    suspend fun getHomeFeeds(
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int = 10
    ): Result<FeedsData>

    /**
     * A page of the same feeds, narrowed by the caller's filters.
     */
    @GET("/api/v2/community/feeds")
    suspend fun getFeedPage(
        @Query("nextCursor") nextCursor: String?,
        @Query("since") since: String?,
        @Query("dim") dim: String?,
        @Query("topicName") topicName: String?,
        @Query("sortType") sortType: Int
    ): Result<FeedsData>

    /**
     * boardId fills the path segment, and every parameter is non-null with no default.
     */
    @GET("/api/v2/community/boards/{boardId}/posts")
    suspend fun getBoardPosts(
        @Path("boardId") boardId: String,
        @Query("sort") sort: String,
        @Query("nextCursor") nextCursor: String,
        @Query("range") range: String,
        @Query("limit") limit: Int
    ): Result<SortedFeedsData>

    /**
     * Here and in the two calls below, nextCursor is non-null, so callers always send a cursor
     * value.
     */
    @GET("/api/v2/community/region_feeds/v2")
    suspend fun getHomeRegionFeeds(
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int = 10
    ): Result<FeedsData>

    @GET("/api/v2/community/feeds/following")
    suspend fun getFollowFeeds(
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int = 10
    ): Result<FeedsData>

    @GET("/api/v2/community/feeds/latest")
    suspend fun getFollowBoardsFeeds(
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int = 10
    ): Result<FeedsData>
}
