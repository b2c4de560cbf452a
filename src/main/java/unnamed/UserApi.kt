/*
 * Declares, as a Retrofit interface, the HTTP calls for user profiles, follow and block relations,
 * coins, settings, online-user lists and onboarding. Each method maps to one endpoint. @Path
 * arguments fill the braces in the URL, @Query arguments become query parameters, and @Body
 * objects are serialized by the converter the Retrofit instance was built with. All methods are
 * suspend functions, so they must run inside a coroutine. Listing calls take a nullable
 * nextCursor. Retrofit leaves a null query value out of the URL, so the first page request carries
 * no cursor.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.irl.Option
import pdb.app.network.ResultCursor
import pdb.app.network.ShownBody
import pdb.app.network.UserConfigs
import pdb.app.network.aws.AWSUploadFormDataV2
import pdb.app.network.aws.UploadSignedReqBody
import pdb.app.network.bean.EnableBody
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.audios.AudioData
import pdb.app.repo.auth.OnBoardingData
import pdb.app.repo.user.AgeStatusData
import pdb.app.repo.user.AudioBody
import pdb.app.repo.user.AvatarImageData
import pdb.app.repo.user.BgImageData
import pdb.app.repo.user.BirthYear
import pdb.app.repo.user.BirthYearData
import pdb.app.repo.user.CoinResult
import pdb.app.repo.user.CoinTransaction
import pdb.app.repo.user.ConsumeCoinResult
import pdb.app.repo.user.ConsumeCoinType
import pdb.app.repo.user.EditProfileProgressData
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.FollowRelationStatus
import pdb.app.repo.user.GenderBody
import pdb.app.repo.user.GenderStatusData
import pdb.app.repo.user.InstalledAppData
import pdb.app.repo.user.InstitutionBody
import pdb.app.repo.user.InstitutionData
import pdb.app.repo.user.LangLocale
import pdb.app.repo.user.LocaleLanguages
import pdb.app.repo.user.Moment
import pdb.app.repo.user.OnlineLikeUserBody
import pdb.app.repo.user.OnlineShowBody
import pdb.app.repo.user.OnlineUserDetailData
import pdb.app.repo.user.OnlineUserSummaryData
import pdb.app.repo.user.PremiumBannerData
import pdb.app.repo.user.PremiumPopupData
import pdb.app.repo.user.ProfileOnboardingData
import pdb.app.repo.user.PronounBody
import pdb.app.repo.user.RegionShowBody
import pdb.app.repo.user.RelationshipStatusData
import pdb.app.repo.user.RelationshipTypeBody
import pdb.app.repo.user.RelationshipTypeData
import pdb.app.repo.user.UpdateBioBody
import pdb.app.repo.user.UpdateFromBody
import pdb.app.repo.user.UpdateUserInfoResult
import pdb.app.repo.user.UpdateUserSettingBody
import pdb.app.repo.user.UpdateUsernameBody
import pdb.app.repo.user.UseLocation
import pdb.app.repo.user.User
import pdb.app.repo.user.UserActivityResult
import pdb.app.repo.user.UserDivisionData
import pdb.app.repo.user.UserId
import pdb.app.repo.user.UserInfoResult
import pdb.app.repo.user.UserInterestData
import pdb.app.repo.user.UserLanguageBody
import pdb.app.repo.user.UserRegionData
import pdb.app.repo.user.UserRelation
import pdb.app.repo.user.UserSettingData
import pdb.app.repo.user.UserVisitorsData
import pdb.app.repo.user.WorkBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    // Moments
    @GET("/api/v2/users/{userId}/moments")
    suspend fun getUserMoments(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int = 10
    ): ResultCursor<List<Moment>>

    /**
     * This uses the same cursor paging as the moments list. The sort parameter is dropped from the
     * URL when it is null. The limit parameter is always sent and defaults to 10 when the caller
     * omits it.
     */
    @GET("/api/v2/users/{userId}/visits")
    suspend fun getVisitUsers(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("sort") sort: String? = null,
        @Query("limit") limit: Int = 10
    ): Result<UserVisitorsData>

  @GET("/api/v2/users/{user_id}")
  suspend fun getUserInfo(@Path("user_id") uid: String): UserInfoResult

  /**
   * Both segments are required, so deleting a moment needs the owner's id as well as the moment
   * id, e.g. /api/v2/users/u1/moments/m9.
   */
  @DELETE("/api/v2/users/{userId}/moments/{momentId}")
  suspend fun deleteMoment(
    @Path("userId") userId: String,
    @Path("momentId") momentId: String
  ): NoDataResult

  @GET("/api/v2/users/{id}/edit_profile_progress")
  suspend fun getEditProfileProgress(@Path("id") id: String): Result<EditProfileProgressData>

  @GET("/api/v2/users/{id}/institution")
  suspend fun getInstitution(@Path("id") id: String): Result<InstitutionData>

  /**
   * This shares its path with getInstitution. The GET decodes InstitutionData, while this PUT
   * sends an InstitutionBody and returns no data.
   */
  @PUT("/api/v2/users/{id}/institution")
  suspend fun updateInstitution(
    @Path("id") id: String,
    @Body body: InstitutionBody
  ): NoDataResult

  @GET("/api/v2/users/{id}/premium_banner")
  suspend fun getPremiumBanner(@Path("id") id: String): Result<PremiumBannerData>

  @GET("/api/v2/users/{id}/works")
  suspend fun getWorks(@Path("id") id: String): Result<WorkBody>

  /**
   * Unlike institution, works uses the same WorkBody type for reading, wrapped in Result, and for
   * writing. A fetched value therefore has the right type to be sent back unchanged.
   */
  @PUT("/api/v2/users/{id}/works")
  suspend fun updateWorks(
    @Path("id") id: String,
    @Body body: WorkBody
  ): NoDataResult

  @POST("/api/v2/users/{user_id}/installed_app")
  suspend fun uploadInstalledApps(
    @Path("user_id") userId: String,
    @Body data: InstalledAppData
  ): NoDataResult

  /**
   * It takes no parameters, unlike the per-user calls, so the request URL is fixed.
   */
  @GET("/api/v2/onboarding/edit_profile")
  suspend fun getEditProfileOnboarding(): Result<ProfileOnboardingData>

    @GET("/api/v2/users/{user_id}/activities")
    suspend fun getUserActivities(
        @Path("user_id") uid: String
    ): UserActivityResult

    // 查看自己正在关注哪些人
    @GET("/api/v2/users/{userId}/following")
    suspend fun queryFollowingUser(
        @Path("userId") uid: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("query") query: String? = null,
        @Query("limit") limit: Int = 10
    ): ResultCursor<List<User>>

    /**
     * This mirrors the following query. The query parameter narrows the list when non-null and is
     * dropped when null, and limit is always sent, 10 by default.
     */
    @GET("/api/v2/users/{userId}/followers")
    suspend fun queryFollowerUser(
        @Path("userId") uid: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("query") query: String? = null,
        @Query("limit") limit: Int = 10
    ): ResultCursor<List<User>>

    /**
     * It sends an UploadSignedReqBody and decodes AWSUploadFormDataV2 form data. updateBgImage is
     * the separate call that sets the background from an ImageBody for the same user.
     */
    @POST("/api/v2/users/{userId}/bg_image_endpoints")
    suspend fun requestBgImageUpload(
        @Path("userId") uid: String,
        @Body body: UploadSignedReqBody
    ): Result<AWSUploadFormDataV2>

    @PUT("/api/v2/users/{userId}/bg_image")
    suspend fun updateBgImage(
        @Path("userId") uid: String,
        @Body body: ImageBody
    ): Result<BgImageData>

    /**
     * This follows the same two-call pairing as the background image, here together with
     * updateAvatar.
     */
    @POST("/api/v2/users/{userId}/avatar_endpoints")
    suspend fun requestAvatarUpload(
        @Path("userId") uid: String,
        @Body body: UploadSignedReqBody
    ): Result<AWSUploadFormDataV2>

    @PUT("/api/v2/users/{userId}/avatar")
    suspend fun updateAvatar(
        @Path("userId") uid: String,
        @Body body: ImageBody
    ): Result<AvatarImageData>

    @PUT("/api/v2/users/{userId}/gender")
    suspend fun updateGender(
        @Path("userId") uid: String,
        @Body body: GenderBody
    ): Result<GenderStatusData>

    /**
     * Pronouns decode the same GenderStatusData as updateGender, so both calls return one status
     * shape.
     */
    @PUT("/api/v2/users/{userId}/pronouns")
    suspend fun updatePronouns(
        @Path("userId") uid: String,
        @Body body: PronounBody
    ): Result<GenderStatusData>

    /**
     * ShownBody is shared with updateRegionVisibility, so the age and region visibility toggles
     * send the same body type to different paths.
     */
    @PUT("/api/v2/users/{userId}/age_shown")
    suspend fun updateAgeShown(
        @Path("userId") uid: String,
        @Body body: ShownBody
    ): Result<AgeStatusData>

    @PUT("/api/v2/users/{userId}/relationship_type")
    suspend fun updateRelationshipType(
        @Path("userId") uid: String,
        @Body body: RelationshipTypeBody
    ): Result<RelationshipTypeData>

    /**
     * The body is a FeelingStatus, while the reply is decoded as RelationshipStatusData.
     */
    @PUT("/api/v2/users/{userId}/feeling")
    suspend fun updateFeeling(
        @Path("userId") uid: String,
        @Body body: FeelingStatus
    ): Result<RelationshipStatusData>

    /**
     * postPaperPlane is dropped from the URL when null. A value such as 1 adds ?postPaperPlane=1
     * alongside the AudioBody.
     */
    @PUT("/api/v2/users/{userId}/voice_message")
    suspend fun updateVoiceMessage(
        @Path("userId") uid: String,
        @Body body: AudioBody,
        @Query("postPaperPlane") postPaperPlane: Int?
    ): Result<AudioData>

    /**
     * The body reuses VoteReqBody from the analysis package.
     */
    @PUT("/api/v2/users/{userId}/personality")
    suspend fun updatePersonality(
        @Path("userId") uid: String,
        @Body body: VoteReqBody
    ): NoDataResult

    @PUT("/api/v2/users/{userId}/birthYear")
    suspend fun updateBirthYear(
        @Path("userId") uid: String,
        @Body body: BirthYear
    ): Result<BirthYearData>

    /**
     * The template ends with a slash, which Retrofit keeps, so the request goes to .../username/
     * exactly as written.
     */
    @PUT("/api/v2/users/{userId}/username/")
    suspend fun updateUsername(
        @Path("userId") uid: String,
        @Body body: UpdateUsernameBody
    ): UpdateUserInfoResult

    /**
     * No return type is declared, so the call yields Unit and any response content is discarded.
     * Non-2xx responses still surface as exceptions.
     */
    @POST("/api/v2/users/{id}/optional_languages")
    suspend fun updateOptionalLanguages(
      @Path("id") id: String,
      @Body body: LocaleLanguages
    )

    @PUT("/api/v2/users/{id}/selected_languages")
    suspend fun updateSelectedLanguages(
      @Path("id") id: String,
      @Body languages: UserLanguageBody
    ): NoDataResult

    @HTTP(method = "DELETE", path = "/api/v2/users/{id}/selected_languages", hasBody = true)
    suspend fun deleteSelectedLanguages(
      @Path("id") id: String,
      @Body languages: UserLanguageBody
    ): NoDataResult

    @PUT("/api/v2/users/{userId}/bio")
    suspend fun updateBio(
        @Path("userId") uid: String,
        @Body body: UpdateBioBody
    ): UpdateUserInfoResult

    /**
     * Like the username and bio updates, this returns UpdateUserInfoResult directly instead of a
     * Result wrapper.
     */
    @PUT("/api/v2/users/{userId}/from")
    suspend fun updateFrom(
        @Path("userId") uid: String,
        @Body body: UpdateFromBody
    ): UpdateUserInfoResult

    /** Regions whose name matches the keyword, as options of the IRL region filter. */
    @GET("/api/v2/regions/search")
    suspend fun searchRegions(@Query("keyword") keyword: String): Result<List<Option>>

    /**
     * This PUTs to the same region_shown path as updateRegionVisibility but sends a RegionShowBody
     * instead of a ShownBody. The server receives whichever shape the caller picked, and both
     * calls decode UserRegionData.
     */
    @PUT("/api/v2/users/{userId}/region_shown")
    suspend fun updateRegionShown(
        @Path("userId") uid: String,
        @Body body: RegionShowBody
    ): Result<UserRegionData>

    @PUT("/api/v2/users/{userId}/region_shown")
    suspend fun updateRegionVisibility(
        @Path("userId") uid: String,
        @Body body: ShownBody
    ): Result<UserRegionData>

    /**
     * The body parameter is named language but carries a LangLocale.
     */
    @PUT("/api/v2/users/{userId}/locale")
    suspend fun updateLocale(
        @Path("userId") uid: String,
        @Body language: LangLocale
    ): NoDataResult

    /**
     * This decodes the same UserRegionData as the region_shown calls.
     */
    @PUT("/api/v2/users/{userId}/use_location")
    suspend fun updateUseLocation(
        @Path("userId") uid: String,
        @Body body: UseLocation
    ): Result<UserRegionData>

    @GET("/api/v2/users/{userId}/settings")
    suspend fun getUserSettings(
        @Path("userId") userId: String
    ): Result<UserSettingData>

    @GET("/api/v2/coins/{userId}")
    suspend fun getCoinBalance(
        @Path("userId") userId: String
    ): Result<CoinResult>

    /**
     * Coin calls live under /coins instead of /users. Transactions page by nextCursor only and
     * take no limit parameter.
     */
    @GET("/api/v2/coins/{userId}/transactions")
    suspend fun getCoinTransactions(
        @Path("userId") userId: String,
        @Query("nextCursor") nextCursor: String?,
    ): ResultCursor<List<CoinTransaction>>

    /**
     * This uses the user_id placeholder, while the balance and transaction calls use userId; each
     * name only has to match its own template.
     */
    @POST("/api/v2/coins/{user_id}/consume")
    suspend fun consumeCoins(
        @Path("user_id") userId: String,
        @Body body: ConsumeCoinType
    ): Result<ConsumeCoinResult>

    /**
     * Settings are read as UserSettingData but written as UpdateUserSettingBody, and the write
     * returns no data.
     */
    @PUT("/api/v2/users/{userId}/settings")
    suspend fun updateUserSettings(
        @Path("userId") uid: String,
        @Body body: UpdateUserSettingBody
    ): NoDataResult

    @PUT("/api/v2/users/{userId}/chat_translation")
    suspend fun updateChatTranslation(
        @Path("userId") uid: String,
        @Body body: EnableBody
    ): NoDataResult

    /**
     * Both summary calls take the same source and sourceID pair and decode OnlineUserSummaryData;
     * they differ only in the online_list or list path. The Kotlin parameter sourceId maps to the
     * query name sourceID.
     */
    @GET("/api/v2/users/online_list/summary")
    suspend fun getOnlineUserSummary(
        @Query("source") source: String,
        @Query("sourceID") sourceId: String
    ): Result<OnlineUserSummaryData>

    @GET("/api/v2/users/list/summary")
    suspend fun getUserSummary(
        @Query("source") source: String,
        @Query("sourceID") sourceId: String
    ): Result<OnlineUserSummaryData>

    @GET("/api/v2/users/{userId}/admin_divisions")
    suspend fun getAdminDivisions(
        @Path("userId") userId: String
    ): Result<UserDivisionData>

    /**
     * All five integers are required and sent on every call. For example, hour=9, minute=30,
     * dom=1, month=6 and dow=2 yields ?hour=9&minute=30&dom=1&month=6&dow=2.
     */
    @GET("/api/v2/users/{userId}/configs")
    suspend fun getUserConfigs(
        @Path("userId") uid: String,
        @Query("hour") hour: Int,
        @Query("minute") minute: Int,
        @Query("dom") dom: Int,
        @Query("month") month: Int,
        @Query("dow") dow: Int
    ): Result<UserConfigs>

    @POST("/api/v2/users/{myUid}/blocked")
    suspend fun blockUser(
        @Path("myUid") uid: String,
        @Body body: UserId
    ): Result<UserRelation>

    /**
     * Blocking POSTs the target as a UserId body, while unblocking puts the target in the path.
     * Both decode UserRelation.
     */
    @DELETE("/api/v2/users/{myUid}/blocked/{blockedUid}")
    suspend fun unblockUser(
        @Path("myUid") uid: String,
        @Path("blockedUid") blockedUid: String
    ): Result<UserRelation>

    /**
     * The Content-Type application/json header is declared explicitly for the UserId body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v2/users/{userId}/following")
    suspend fun followUser(
        @Path("userId") uid: String,
        @Body body: UserId
    ): Result<FollowRelationStatus>

    /**
     * The same JSON header is declared here, and the target user travels in the path.
     */
    @Headers("Content-Type: application/json")
    @DELETE("/api/v2/users/{userId}/following/{targetUserId}")
    suspend fun unfollowUser(
        @Path("userId") uid: String,
        @Path("targetUserId") targetUid: String
    ): Result<FollowRelationStatus>

    /**
     * Unlike the other listings, nextCursor is a non-null String, so callers must always supply a
     * value and it is always sent.
     */
    @GET("/api/v2/users/list/details")
    suspend fun getUserDetailsList(
        @Query("source") source: String,
        @Query("sourceID") sourceId: String,
        @Query("nextCursor") nextCursor: String
    ): Result<OnlineUserDetailData>

    @PUT("/api/v2/users/{userId}/show_online")
    suspend fun updateShowOnline(
        @Path("userId") uid: String,
        @Body body: OnlineShowBody
    ): NoDataResult

    @GET("/api/v2/users/{userId}/interests")
    suspend fun getUserInterests(
        @Path("userId") uid: String
    ): Result<UserInterestData>

    /**
     * This takes the same parameters and decodes the same OnlineUserDetailData as
     * getUserDetailsList, under the online_list path.
     */
    @GET("/api/v2/users/online_list/details")
    suspend fun getOnlineUserDetails(
        @Query("source") source: String,
        @Query("sourceID") sourceId: String,
        @Query("nextCursor") nextCursor: String
    ): Result<OnlineUserDetailData>

    /**
     * There is no user path, so the OnlineLikeUserBody alone describes the request.
     */
    @POST("/api/v2/users/online_list/like")
    suspend fun likeOnlineUsers(
        @Body body: OnlineLikeUserBody
    ): NoDataResult

    @GET("/api/v2/onboarding/check")
    suspend fun checkOnboarding(): Result<OnBoardingData>

    /**
     * This is a POST with no body; the user id in the path is its only input.
     */
    @POST("/api/v2/users/{userId}/vote")
    suspend fun voteUser(
        @Path("userId") uid: String
    ): NoDataResult

    /**
     * It follows the same id-only pattern as getPremiumBanner and decodes PremiumPopupData.
     */
    @GET("/api/v2/users/{id}/premium_popup")
    suspend fun getPremiumPopup(
        @Path("id") id: String
    ): Result<PremiumPopupData>
}
