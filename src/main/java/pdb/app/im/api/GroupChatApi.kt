/*
 * Declares the group-chat HTTP endpoints as a Retrofit service, so Retrofit supplies the
 * implementation and each suspend method sends one request and returns its decoded response. Most
 * calls put the group id into the path's placeholder. Calls that only report success return
 * NoDataResult, while reads return Result or, for paged lists, ResultCursor. Request bodies are
 * small data classes such as EditMemberBody, TransferBody and UnbanUserIds, serialized by whatever
 * converter the Retrofit instance is built with.
 */
package pdb.app.im.api

import pdb.app.im.api.models.GroupChatInfo
import pdb.app.im.api.models.GroupInfo
import pdb.app.im.api.models.GroupInviteLink
import pdb.app.im.api.models.GroupUserAwards
import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.user.User

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupChatApi {

    @POST("/api/v2/group_chats/{id}/leave")
    suspend fun leaveGroupChat(
        @Path("id") id: String
    ): NoDataResult

    @POST("/api/v2/group_chats/{id}/edit_mods")
    suspend fun editMods(
        @Path("id") id: String,
        @Body memberOps: EditMemberBody
    ): NoDataResult

    /**
     * Pages through the banned members: the caller passes the cursor taken from the previous
     * ResultCursor, and limit is 10 when omitted.
     */
    @GET("/api/v2/group_chats/{id}/ban_members")
    suspend fun banedUsers(
        @Path("id") id: String,
        @Query("nextCursor") nextCursor: String,
        @Query("limit") limit: Int = 10
    ): ResultCursor<List<User>>

    @POST("/api/v2/group_chats/{id}/edit_members")
    suspend fun editMembers(
        @Path("id") id: String,
        @Body memberOps: EditMemberBody
    ): NoDataResult

    @POST("/api/v2/group_chats/{id}/transfer")
    suspend fun transferGroupChat(
        @Path("id") id: String,
        @Body transferBody: TransferBody
    ): NoDataResult

    /**
     * Bans a single user named by IMAPI.TargetUserID, whereas unbanMembers below lifts bans for a
     * whole list of user IDs at once.
     */
    @POST("/api/v2/group_chats/{id}/ban_member")
    suspend fun banMember(
        @Path("id") id: String,
        @Body targetUid: IMAPI.TargetUserID
    ): NoDataResult

    @POST("/api/v2/group_chats/{id}/invite_batch")
    suspend fun inviteBatch(@Path("id") groupId: String, @Body cids: CidsBody): NoDataResult

    // DELETE with a request body, which the plain @DELETE annotation does not allow
    @HTTP(method = "DELETE", hasBody = true, path = "/api/v2/group_chats/{id}/ban_members")
    suspend fun unbanMembers(@Path("id") id: String, @Body userIds: UnbanUserIds): NoDataResult

    /**
     * Not scoped to one group; Retrofit leaves the nextCursor query out entirely when it is null.
     */
    @GET("/api/v2/group_chats/recommendations")
    suspend fun getRecommendations(@Query("nextCursor") nextCursor: String?): ResultCursor<List<GroupChatInfo>>

    @POST("/api/v2/group_chats/{id}/report")
    suspend fun reportGroupChat(
        @Path("id") id: String,
        @Body body: ReportGroupBody
    ): NoDataResult

    @POST("/api/v2/group_chats/{id}/server_message")
    suspend fun sendServerMessage(
        @Path("id") id: String,
        @Body joinGroupBody: JoinGroupBody
    ): NoDataResult

    @GET("/api/v2/group_chats/{id}/invite_link")
    suspend fun getInviteLink(@Path("id") id: String): Result<GroupInviteLink>

    @DELETE("/api/v2/group_chats/{id}")
    suspend fun deleteGroupChat(@Path("id") id: String): NoDataResult

    /**
     * Creating a group and updateGroupInfo send the same CreateGroupBody shape, and both return
     * the resulting GroupInfo.
     */
    @POST("/api/v2/group_chats")
    suspend fun createGroupChat(@Body body: CreateGroupBody): Result<GroupInfo>

    @PUT("/api/v2/group_chats/{id}/info")
    suspend fun updateGroupInfo(@Path("id") id: String, @Body body: CreateGroupBody): Result<GroupInfo>

    @GET("/api/v2/group_chats/{id}")
    suspend fun getGroupChat(@Path("id") id: String): Result<GroupInfo>

    /**
     * Two placeholders, each bound by its name to its own argument.
     */
    @GET("/api/v2/group_chats/{groupId}/award_users/{userId}")
    suspend fun getUserAwards(
        @Path("groupId") groupId: String,
        @Path("userId") userId: String
    ): Result<GroupUserAwards>


    @PUT("/api/v2/group_chats/{id}/convert_group_chat_type")
    suspend fun convertGroupChatType(@Path("id") id: String, @Body type: GroupChatType): NoDataResult

    /**
     * The message to remove is named in the messageID query, while the path carries only the group
     * id.
     */
    @DELETE("api/v2/group_chats/{id}/message")
    suspend fun deleteMessage(@Path("id") id: String, @Query("messageID") messageID: String): NoDataResult

    @POST("/api/v2/group_chats/{id}/leave_report")
    suspend fun leaveReport(@Path("id") id: String): NoDataResult

    @POST("/api/v2/group_chats/{id}/message/report")
    suspend fun reportMessage(@Path("id") id: String, @Body body: ReportMsgBody): NoDataResult
}
