/*
 * Declares the Retrofit endpoints for chat: user info, chat creation and acceptance,
 * customization, image upload, event connection, read checks, prompts, birth year and summaries.
 * Most calls are suspend functions that return Result or NoDataResult wrappers. The two that
 * return Call objects must be executed or enqueued by the caller. The small @Keep classes nested
 * here are sent as @Body payloads, so their property names are the request field names.
 */
package pdb.app.im.api

import androidx.annotation.Keep

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.aws.AWSUploadFormDataV2
import pdb.app.network.aws.UploadSignedReqBody
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.user.customize_chat.CustomizeChatResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IMAPI {
    /**
     * Returns a Call instead of suspending, so the caller chooses a synchronous execute or an
     * async enqueue.
     */
    @GET("/api/v2/chats/currentUserInfo")
    fun getCurrentUserInfo(): Call<Result<ChatUserWithTokenData>>

    /**
     * The ids go out wrapped in IdsBody, and the response is a map keyed by string.
     */
    @POST("/api/v2/chats/fresh_user_info")
    suspend fun fetchFreshUserInfo(@Body ids: IdsBody): Result<Map<String, ChannelExtraInfo>>

    @Keep
    data class IdsBody(val ids: List<String>)

    @POST("/api/v2/chats/create")
    suspend fun createChat(@Body startChatBody: StartChatBody): Result<ChatInfoData>

    /**
     * chatSource defaults to null, so callers creating a chat may leave it out.
     */
    @Keep
    data class StartChatBody(
        val targetUserID: String,
        val chatSource: String? = null
    )

    @GET("/api/v2/chats/info")
    suspend fun getChatInfo(@Query("targetUserID") targetUserID: String): Result<ChatInfoData>

    @POST("/api/v2/chats/active")
    suspend fun activateChat(@Body targetUserID: TargetUserID): NoDataResult

    @POST("/api/v2/chats/accept")
    suspend fun acceptChat(@Body targetUserID: TargetUserID): NoDataResult

    @Keep
    data class TargetUserID(val targetUserID: String)

    @GET("/api/v2/chats/customize")
    suspend fun getCustomizeChat(): Result<CustomizeChatResponse>

    @POST("/api/v2/chats/customize")
    suspend fun updateCustomizeChat(@Body body: CustomChatUpdateBody): NoDataResult

    @Keep
    data class CustomChatUpdateBody(
        val nameColorID: String?,
        val chatBubbleStyleID: String?
    )

    // 图片上传
    @POST("/api/v2/chats/images")
    fun uploadChatImages(@Body body: UploadSignedReqBody): Call<Result<AWSUploadFormDataV2>>

    /**
     * A PUT with no body; only success or failure comes back, through NoDataResult.
     */
    @PUT("/api/v2/chats/events/connect")
    suspend fun connectEvents(): NoDataResult

    /**
     * 检查消息是否已读
     */
    @GET("/api/v2/chats/message/{msgId}/check/read")
    suspend fun checkMessageRead(@Path("msgId") messageId: String): NoDataResult

    @GET("/api/v2/chats/prompts")
    suspend fun getPrompts(): ResultCursor<List<String>>

    /**
     * userId fills the path and the BirthDate string goes in the body; the response type is
     * BirthYearData, not BirthYear.
     */
    @PUT("/api/v2/users/{userId}/birthYear")
    suspend fun updateBirthYear(
        @Path("userId") userId: String,
        @Body birthDate: BirthDate
    ): Result<BirthYearData>

    @Keep
    data class BirthDate(val birthDate: String)

    @Keep
    data class BirthYear(
        val birthYear: Int
    )

    @GET("/api/v2/summary/chat_make_friends")
    suspend fun getChatMakeFriendsSummary(): Result<ChatMakeFriendsData>

    /**
     * 升级
     */
    @POST("/api/v2/chats/requests/promote")
    suspend fun promoteChatRequest(@Body body: SuperAChatBody): NoDataResult

    /**
     * Both fields go in the promote request, cid naming the chat and allowConsumeCoins permitting
     * the coin charge.
     */
    @Keep
    data class SuperAChatBody(val cid: String, val allowConsumeCoins: Boolean)

    @GET("/api/v2/summary/bubbles")
    suspend fun getFriendBubbles(): Result<FriendBanner>


    @POST("/api/v2/chats/refresh_request")
    suspend fun refreshChatRequest(): NoDataResult

}
