/*
 * Gson model that wraps a single subcategory id under the key subcatID.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubCatID(
    @SerializedName("subcatID")
    val subcatID: String,
)
