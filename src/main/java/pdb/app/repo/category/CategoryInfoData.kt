/*
 * Wraps the category object found under the response's category key.
 */
package pdb.app.repo.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryInfoData(
    @SerializedName("category") val category: BasicCategoryInfo
)
