/*
 * Declares the Retrofit endpoints for users' collections: a per-user default collection split into
 * profiles and subcategories, collections a user created or liked, and single collections with
 * their items. Each method is a suspend function that Retrofit turns into an HTTP call, filling
 * @Path values into the URL template and appending @Query values. Each path starts with a slash,
 * so Retrofit resolves it against the host root of the base URL and drops any path the base URL
 * carries. The list calls take a nextCursor string and return ResultCursor, reads and item adds or
 * removes return Result, and writes to a collection itself return NoDataResult.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.collections.AllUserDefaultCollectionData
import pdb.app.repo.collections.CollectedStatusData
import pdb.app.repo.collections.Collection
import pdb.app.repo.collections.CollectionData
import pdb.app.repo.collections.CollectionItem
import pdb.app.repo.collections.CollectionItemBody
import pdb.app.repo.collections.CreateCollectionBody
import pdb.app.repo.collections.DefaultCollectionData
import pdb.app.repo.collections.ItemCollectionStatusData
import pdb.app.repo.collections.ProfileID
import pdb.app.repo.collections.SubCatID
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.Subcategory

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CollectionApi {

    /**
     * The type=all query is fixed in the URL template, so Retrofit sends it as written, while
     * getDefaultCollection takes type as a parameter.
     */
    @GET("/api/v2/users/{userId}/collections/default?type=all")
    suspend fun getAllDefaultCollections(@Path("userId") userId:String): Result<AllUserDefaultCollectionData>

    @GET("/api/v2/users/{userId}/collections/default")
    suspend fun getDefaultCollection(
        @Path("userId") userId:String,
        @Query("type") type:String): Result<DefaultCollectionData>

    /**
     * nextCursor is a non-null String, so even a first-page request must pass some value; limit
     * becomes 10 only when a Kotlin caller omits it.
     */
    @GET("/api/v2/users/{userId}/collections/default/profiles")
    suspend fun getDefaultProfileCollections(
        @Path("userId") userId:String,
        @Query("sort") sort:String,
        @Query("nextCursor") nextCursor:String,
        @Query("limit") limit:Int=10): ResultCursor<List<Profile>>

    /**
     * The profile ID goes in the request body here, but removeDefaultProfile puts it in the URL
     * path; both return CollectedStatusData.
     */
    @POST("/api/v2/users/{userId}/collections/default/profiles")
    suspend fun addDefaultProfile(
        @Path("userId") userId:String,
        @Body profileID: ProfileID): Result<CollectedStatusData>


    @DELETE("/api/v2/users/{userId}/collections/default/profiles/{profileId}")
    suspend fun removeDefaultProfile(
        @Path("userId") userId:String,
        @Path("profileId") profileID:String): Result<CollectedStatusData>

    /**
     * Unlike the profile list, this takes an integer propertyID instead of a sort parameter.
     */
    @GET("/api/v2/users/{userId}/collections/default/subcategories")
    suspend fun getDefaultSubcategoryCollections(
        @Path("userId") userId:String,
        @Query("propertyID") propertyID:Int,
        @Query("nextCursor") nextCursor:String,
        @Query("limit") limit:Int=10): ResultCursor<List<Subcategory>>

    @POST("/api/v2/users/{userId}/collections/default/subcategories")
    suspend fun addDefaultSubcategory(
        @Path("userId") userId:String,
        @Body subCatID: SubCatID): Result<CollectedStatusData>

    @DELETE("/api/v2/users/{userId}/collections/default/subcategories/{subcategoryId}")
    suspend fun removeDefaultSubcategory(
        @Path("userId") userId:String,
        @Path("subcategoryId") subCatID: String): Result<CollectedStatusData>

    @GET("/api/v2/users/{userId}/collections/created")
    suspend fun getUserCreatedCollections(
        @Path("userId") userId:String,
        @Query("nextCursor") nextCursor:String,
        @Query("limit") limit:Int=10): ResultCursor<List<Collection>>

    @GET("/api/v2/users/{userId}/collections/liked")
    suspend fun getUserLikedCollections(
        @Path("userId") userId:String,
        @Query("nextCursor") nextCursor:String,
        @Query("limit") limit:Int=10): ResultCursor<List<Collection>>

    @POST("/api/v2/collections")
    suspend fun createCollection(@Body collection: CreateCollectionBody): Result<CollectionData>

    @GET("/api/v2/collections/{id}")
    suspend fun getCollection(@Path("id") collectionId: String): Result<CollectionData>

    /**
     * The update reuses CreateCollectionBody, the same body type that createCollection sends.
     */
    @PUT("/api/v2/collections/{id}")
    suspend fun updateCollection(@Path("id") id: String, @Body body: CreateCollectionBody): NoDataResult

    @DELETE("/api/v2/collections/{id}")
    suspend fun deleteCollection(@Path("id") collectionId: String):NoDataResult

    @POST("/api/v2/collections/{id}/likes")
    suspend fun likeCollection(@Path("id") collectionId: String):NoDataResult

    @DELETE("/api/v2/collections/{id}/likes/0")
    suspend fun unlikeCollection(@Path("id") collectionId: String):NoDataResult

    @GET("/api/v2/collections/{id}/items")
    suspend fun getCollectionItems(@Path("id") id: String,
                                   @Query("nextCursor") nextCursor:String,
                                   @Query("limit") limit:Int=10): ResultCursor<List<CollectionItem>>

    /**
     * Adding or removing an item returns CollectedStatusData, while changes to the collection
     * itself return NoDataResult.
     */
    @POST("/api/v2/collections/{id}/items")
    suspend fun addCollectionItem(@Path("id") collectionId: String,
                                  @Body body: CollectionItemBody): Result<CollectedStatusData>

    @DELETE("/api/v2/collections/{id}/items/{itemId}")
    suspend fun removeCollectionItem(@Path("id") collectionId: String,
                                     @Path("itemId") itemId: String): Result<CollectedStatusData>

    /**
     * Takes nextCursor and limit like the list calls but returns a plain Result, so the response
     * has no ResultCursor wrapper.
     */
    @GET("/api/v2/users/{userId}/collections/created/collect_status")
    suspend fun getItemCollectionStatus(@Path("userId") userId:String,
                                        @Query("itemType") itemType: String,
                                        @Query("itemID") itemID: String,
                                        @Query("nextCursor") nextCursor: String,
                                        @Query("limit") limit: Int=10): Result<ItemCollectionStatusData>

}
