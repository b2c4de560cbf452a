package pdb.app.onboarding.api

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.profile.Subcategory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The onboarding endpoints: the intro pages, the categories and subcategories a new user picks,
 * and the first bubble (a short message) the user sends.
 */
interface OnboardingApi {
    /** The intro pages shown before the onboarding steps. */
    @GET("/api/v2/onboarding/configs")
    suspend fun fetchConfigs(): Result<OnboardingConfigs>

    /** The categories offered to pick from. */
    @GET("/api/v2/onboarding/categories")
    suspend fun getCategories(): ResultCursor<List<OnboardingCategory>?>

    /** Stores the picked categories; the answer tells whether the user is offered IRL. */
    @PUT("/api/v2/onboarding/categories")
    suspend fun submitCategories(@Body body: CategoryIDSBody): Result<SubmitCategoriesData>

    /** The subcategories under the given categories. */
    @POST("/api/v2/onboarding/subcategories/list")
    suspend fun fetchCategories(@Body body: CategoryIDSBody): ResultCursor<List<Subcategory>?>

    /** Stores the picked subcategories. */
    @PUT("/api/v2/onboarding/subcategories")
    suspend fun submitSubcategories(@Body body: SubcategoryIDSBody): NoDataResult

    /** What the bubble step asks for (title, placeholder, length, success page). */
    @GET("/api/v2/onboarding/bubble")
    suspend fun getBubbleConfig(): Result<OnboardingBubbleConfig>

    /** Sends the user's first bubble. */
    @POST("/api/v2/onboarding/bubble")
    suspend fun sendBubble(@Body body: BubbleReqBody): Result<SendBubbleResult>
}
