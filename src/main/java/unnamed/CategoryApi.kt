/*
 * Retrofit suspend endpoints for categories: recommended categories, one category by id, its top
 * subcategories and its profiles. Paging calls pass the previous page's cursor as nextCursor along
 * with a page size.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.repo.category.AllRecommendCategoriesItem
import pdb.app.repo.category.CategoryInfoData
import pdb.app.repo.category.RecommendCategoryData
import pdb.app.repo.category.TopSubcategory
import pdb.app.repo.profile.Profile

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Category endpoints.
 */
interface CategoryApi {

    /**
     * Retrofit leaves a null nextCursor out of the query, so null asks for the first page; limit
     * defaults to 10.
     */
    @GET("/api/v2/summary/recommend_categories")
    suspend fun recommendCategories(
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int = 10,
    ): Result<RecommendCategoryData>

    @GET("/api/v2/categories/{id}")
    suspend fun getCategory(
        @Path("id") id: String
    ): Result<CategoryInfoData>

    @GET("/api/v2/categories/{id}/top_subcategories")
    suspend fun getTopSubcategories(
        @Path("id") id: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int,
    ): ResultCursor<List<TopSubcategory>>

    @GET("/api/v2/categories/{id}/profiles")
    suspend fun getCategoryProfiles(
        @Path("id") id: String,
        @Query("sort") sort: String,
        @Query("nextCursor") nextCursor: String?,
        @Query("limit") limit: Int,
    ): ResultCursor<List<Profile>>

    /**
     * Same path as recommendCategories, with sort=all fixed in the URL and no cursor or limit
     * sent.
     */
    @GET("/api/v2/summary/recommend_categories?sort=all")
    suspend fun getAllRecommendCategories(): ResultCursor<List<AllRecommendCategoriesItem>>

    companion object
}
