package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.ResultData
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.board.BasicBoardInfoResult
import pdb.app.repo.board.Board
import pdb.app.repo.board.BoardDetailResult
import pdb.app.repo.board.BoardJoinMessage
import pdb.app.repo.board.BoardSourceReqBody
import pdb.app.repo.board.BoardTypesData
import pdb.app.repo.board.BoardsByTypeData
import pdb.app.repo.board.FollowedBoardData
import pdb.app.repo.board.JoinBoardInfo
import pdb.app.repo.board.JoinBoardResult
import pdb.app.repo.common.ResourceData

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Board endpoints of the community API, next to PostApi's posts under the same boards path.
 */
interface BoardApi {
    /**
     * The explore screen's tabs; withDefault asks for the default topic to be picked too.
     */
    @GET("/api/v2/community/boards/types")
    suspend fun fetchTypes(@Query("withDefault") withDefault: Boolean): Result<BoardTypesData>

    /**
     * One page of the boards of a type; a null cursor asks for the first page.
     */
    @GET("/api/v2/community/boards/types/{boardTypeId}/boards")
    suspend fun fetchBoards(
        @Path("boardTypeId") boardTypeId: String,
        @Query("cursor") cursor: String?
    ): Result<BoardsByTypeData>

    @GET("/api/v2/community/boards/{boardId}/basic")
    suspend fun getBasicBoardInfo(@Path("boardId") boardId: String): BasicBoardInfoResult

    @GET("/api/v2/community/boards/{boardId}")
    suspend fun getBoardData(@Path("boardId") boardId: String): BoardDetailResult

    /**
     * What the join sheet shows before the user joins.
     */
    @GET("/api/v2/community/boards/{boardId}/join")
    suspend fun getBoardExtra(@Path("boardId") boardId: String): Result<JoinBoardInfo>

    @POST("/api/v2/community/boards/{boardId}/join")
    suspend fun joinBoard(
        @Path("boardId") boardId: String,
        @Body message: BoardJoinMessage
    ): JoinBoardResult

    @DELETE("/api/v2/community/boards/{boardId}/join")
    suspend fun leaveBoard(@Path("boardId") boardId: String): NoDataResult

    /**
     * The board of a source (a profile, a subcategory...).
     */
    @POST("/api/v2/community/boards/source")
    suspend fun submitBoardSource(@Body body: BoardSourceReqBody): Result<Board>

    @POST("/api/v2/community/boards/source")
    suspend fun getBoardSource(@Body body: BoardSourceReqBody): Result<Board>

    /**
     * The board a post or reply lives on.
     */
    @GET("/api/v2/community/boards/of/{type}/{id}")
    suspend fun getBoardOfPost(
        @Path("type") type: String,
        @Path("id") id: String
    ): Result<ResourceData>

    /**
     * One page of the boards the user follows.
     */
    @GET("/api/v2/community/users/me/boards")
    suspend fun getUserBoards(@Query("cursor") cursor: String?): Result<FollowedBoardData>

    /**
     * One page of the boards a user joined; a null cursor asks for the first page.
     */
    @GET("/api/v2/community/users/{userId}/boards")
    suspend fun list(
        @Path("userId") userId: String,
        @Query("nextCursor") cursor: String?
    ): ResultCursor<List<Board>>

    /**
     * Boards a post can go to, searched by name; a null query gives the default list.
     */
    @GET("/api/v2/community/boards")
    suspend fun getBoards(
        @Query("query") query: String?,
        @Query("cursor") cursor: String?
    ): Result<ResultData<List<Board>>>
}
