/*
 * Gson model that holds the default profile and subcategory collections, either of which may be
 * null.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultCollections(
    @SerializedName("profile")
    val profile: DefaultCollection?,
    @SerializedName("subcategory")
    val subcategory: DefaultCollection?,
)
