/*
 * Pairs a name with its list of recommended categories, as parsed by Gson.
 */
package pdb.app.repo.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AllRecommendCategoriesItem(
    @SerializedName("categories") val categories: List<RecommendCategory>,
    @SerializedName("name") val name: String
)
