/*
 * Retrofit suspend calls, each a single GET whose {id} path segment takes a profile, subcategory
 * or user id, returning the body in the network layer's Result wrapper. The two subcategory list
 * calls and the saved-profiles call page by a nextCursor query. The two subcategory lists also
 * take a sort key, an optional filter and a page size, none with a default here, so each caller
 * passes them.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.profile.ProfileCastsData
import pdb.app.repo.profile.ProfileCrewData
import pdb.app.repo.profile.ProfileData
import pdb.app.repo.profile.ProfileListData
import pdb.app.repo.profile.ProfileTabOrderData
import pdb.app.repo.profile.RelatedProfileData
import pdb.app.repo.profile.SavedProfileListData
import pdb.app.repo.profile.SubCategoryData
import pdb.app.repo.profile.UserSavedProfileData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server's profile pages, as ProfileViewModel asks for them: a profile with its board, its
 * related profiles and tab order; a subcategory's page (its detail, crews, profiles and casts);
 * and a user's saved subcategories and profiles.
 */
interface ProfileService {
    /**
     * Sends the same request as getProfileDetail: both fetch this path and decode to ProfileData.
     */
    @GET("/api/v2/profiles/{id}")
    suspend fun getProfileInfo(@Path("id") id: String): Result<ProfileData>

    @GET("/api/v2/profiles/{id}")
    suspend fun getProfileDetail(@Path("id") id: String): Result<ProfileData>

    @GET("/api/v2/profiles/{id}/related")
    suspend fun getRelatedProfiles(@Path("id") id: String): Result<RelatedProfileData>

    @GET("/api/v2/profiles/{id}/tabs")
    suspend fun getProfileTabOrder(@Path("id") id: String): Result<ProfileTabOrderData>

    /**
     * Fetches the subcategory's own detail, so the id here is a subcategory id, not a profile id.
     */
    @GET("/api/v2/subcategories/{id}")
    suspend fun getProfileTabs(@Path("id") id: String): Result<SubCategoryData>

    @GET("/api/v2/subcategories/{id}/crews")
    suspend fun getProfile(@Path("id") id: String): Result<ProfileCrewData>

    /**
     * Retrofit drops a null nextCursor or filter from the query, so the request then carries
     * neither parameter.
     */
    @GET("/api/v2/subcategories/{id}/profiles")
    suspend fun getAiFriends(
        @Path("id") id: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("sort") sort: String,
        @Query("filter") filter: String?,
        @Query("limit") limit: Int,
    ): Result<ProfileListData>

    @GET("/api/v2/subcategories/{id}/casts")
    suspend fun getAiFriendsPage(
        @Path("id") id: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("sort") sort: String,
        @Query("filter") filter: String?,
        @Query("limit") limit: Int,
    ): Result<ProfileCastsData>

    /**
     * Pages by nextCursor only; unlike the saved-profiles call below, it takes no sort.
     */
    @GET("/api/v2/users/{id}/saved/subcategories")
    suspend fun getProfileRelated(@Path("id") id: String, @Query("nextCursor") nextCursor: String?): Result<SavedProfileListData>

    @GET("/api/v2/users/{id}/saved/profiles")
    suspend fun getProfileRelatedPage(
        @Path("id") id: String,
        @Query("sort") sort: String,
        @Query("nextCursor") nextCursor: String?,
    ): Result<UserSavedProfileData>
}
