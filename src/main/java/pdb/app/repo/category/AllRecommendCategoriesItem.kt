package pdb.app.repo.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * One named group of recommended categories.
 */
@Keep
data class AllRecommendCategoriesItem(
    @aua("categories") val categories: List<RecommendCategory>,
    @aua("name") val name: String
)
