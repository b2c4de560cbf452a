/*
 * Declares Retrofit suspend endpoints for community posts and replies. They cover checking whether
 * a post can be made on a board; reading, creating, updating and deleting posts and replies;
 * pinning posts; voting on posts and replies; and listing a user's posts and replies. Each method
 * maps to one HTTP call, with path segments filled from @Path arguments and body or query values
 * from @Body and @Query arguments. Most responses come wrapped in Result with a typed payload,
 * while the pin calls return NoDataResult. List calls page with a nextCursor query, which Retrofit
 * omits when null, and a limit that defaults to 10.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.CanMakePostData
import pdb.app.repo.post.PostData
import pdb.app.repo.post.PostId
import pdb.app.repo.post.PostReplyData
import pdb.app.repo.post.PostReplyDetailData
import pdb.app.repo.post.PostReplyOfUserData
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReplyWrapper
import pdb.app.repo.post.PostReyBody
import pdb.app.repo.post.PostsOfUserData
import pdb.app.repo.post.VoteResult

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PostApi {
    /**
     * getCanMakePost
     * 1、入参 board_id
     */
    @GET("/api/v2/community/boards/{boardId}/pre/post")
    suspend fun getCanMakePost(@Path("boardId") boardId: String): Result<CanMakePostData>

    /**
     * pinPost/unpinPost
     * 1、入参 board_id,post_id
     *
     * 返回值： 【nodata】
     */
    @PUT("/api/v2/community/boards/{board_id}/posts/{post_id}/pin")
    suspend fun pinPost(
        @Path("board_id") boardId: String,
        @Path("post_id") postId: String
    ): NoDataResult

    /**
     * Unpinning sends DELETE to a separate unpin path rather than to the pin path that pinPost
     * PUTs to. Both calls return NoDataResult, so the caller only gets success or error.
     */
    @DELETE("/api/v2/community/boards/{board_id}/posts/{post_id}/unpin")
    suspend fun unpinPost(
        @Path("board_id") boardId: String,
        @Path("post_id") postId: String
    ): NoDataResult

    /**
     * getPost
     * 1、入参 board_id,post_id
     *
     * 返回值： Post
     */
    @GET("/api/v2/community/boards/{boardId}/posts/{postId}")
    suspend fun getPost(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String
    ): Result<PostData>

    /**
     * votePost
     * 1、入参 board_id,post_id
     */
    @POST("/api/v2/community/boards/{boardId}/posts/{postId}/votes")
    suspend fun votePost(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Body voteType: VoteType
    ): Result<VoteResult>

    @HTTP(method = "DELETE", path = "/api/v2/community/boards/{boardId}/posts/{postId}/votes/0", hasBody = true)
    suspend fun deletePostVote(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Body voteType: VoteType
    ): Result<VoteResult>

    /**
     * createPost
     * 1、入参 board_id,Post
     *
     * 返回值： Post
     */
    @POST("/api/v2/community/boards/{boardId}/posts")
    suspend fun createPost(
        @Path("boardId") boardId: String,
        @Body content: PostReyBody,
        @Query("needUserMoment") needUerMoment: Int?,
    ): Result<PostData>

    /**
     * updatePost
     * 1、入参 board_id,Post
     *
     * 返回值： Post
     */
    @PUT("/api/v2/community/boards/{boardId}/posts/{postId}?wrappedData=1")
    suspend fun updatePost(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Body content: PostReyBody
    ): Result<PostData>

    /**
     * deletePost
     * 1、入参 board_id,Post
     *
     * 返回值： postId
     */
    @DELETE("/api/v2/community/boards/{boardId}/posts/{postId}")
    suspend fun deletePost(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String
    ): Result<PostId>

    /**
     * getPostReplies
     * 1、入参 board_id,post_id，通用page参数
     */
    @GET("/api/v2/community/boards/{boardId}/posts/{postId}/replies")
    suspend fun getPostReplies(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Query("sort") sort: String,
        @Query("nextCursor") cursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<PostReplyData>

    /**
     * getPostRepliesOfReply
     * 1、入参 board_id,post_id,rootID(回复根id) ，通用page参数
     */
    @GET("/api/v2/community/boards/{boardId}/posts/{postId}/replies")
    suspend fun getPostRepliesOfReply(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Query("rootID") rootId: String,
        @Query("sort") sort: String,
        @Query("nextCursor") cursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<PostReplyData>

    /**
     * Lists posts by userId alone, with no board in the path, plus a sort value and cursor paging.
     * A second page passes the nextCursor returned with the first, and limit stays 10 unless
     * given.
     */
    @GET("/api/v2/users/{userId}/posts")
    suspend fun postsOfUser(
        @Path("userId") userId: String,
        @Query("sort") sort: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<PostsOfUserData>

    /**
     * postRepliesOfUser
     * 1、入参   通用page参数
     */
    @GET("/api/v2/users/{userId}/posts/replies")
    suspend fun postRepliesOfUser(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<PostReplyOfUserData>

    /**
     * getPostReplyDetail
     * 1、入参   replyId
     */
    @GET("/api/v2/community/boards/{boardId}/posts/{postId}/replies/{replyId}")
    suspend fun getPostReplyDetail(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("replyId") replyId: String,
    ): Result<PostReplyDetailData>

    /**
     * createPostReply
     * 1、入参  replyBody
     *
     * 返回值： postReply
     */
    @POST("/api/v2/community/boards/{boardId}/posts/{postId}/replies")
    suspend fun createPostReply(
        @Path("boardId") boardId: String, @Path("postId") postId: String, @Body
        replyBody: PostReplyReqBody
    ): Result<PostReplyWrapper>

    /**
     * updatePostReply
     * 1、入参  replyBody
     *
     * 返回值： postReply
     */
    @PUT("/api/v2/community/boards/{boardId}/posts/{postId}/replies/{replyId}")
    suspend fun updatePostReply(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("replyId") replyId: String,
        @Body
        replyBody: PostReplyReqBody
    ): Result<PostReplyWrapper>

    /**
     * deletePostReply
     * 1、入参  replyId
     *
     * 返回值： postID
     */
    @HTTP(method = "DELETE", path = "/api/v2/community/boards/{boardId}/posts/{postId}/replies/{replyId}", hasBody = true)
    suspend fun deletePostReply(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("replyId") replyId: String
    ): Result<PostId>

    /**
     * voteReply
     * 1、入参 boardId,postId,replyId
     *
     * 返回值： vote
     */
    @POST("/api/v2/community/boards/{boardId}/posts/{postId}/replies/{replyId}/votes")
    suspend fun voteReply(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("replyId") replyId: String,
        @Body voteType: VoteType
    ): Result<VoteResult>

    @HTTP(method = "DELETE", path = "/api/v2/community/boards/{boardId}/posts/{postId}/replies/{replyId}/votes/0", hasBody = true)
    suspend fun deleteReplyVote(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("replyId") replyId: String,
        @Body voteType: VoteType
    ): Result<VoteResult>
}
