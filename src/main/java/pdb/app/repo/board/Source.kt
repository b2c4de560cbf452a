/*
 * Carries the ids and type of a source record as Gson parses them; subcategoryName is filled from
 * either the subcategoryName or the sourceName key.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Source(
    @SerializedName("categoryID") val categoryID: String,
    @SerializedName("profileID") val profileID: String,
    @SerializedName("propertyID") val propertyID: String,
    @SerializedName("subcategoryID") val subcategoryID: String,
    @SerializedName("subcategoryName", alternate = ["sourceName"]) val subcategoryName: String,
    @SerializedName("type") val type: String,
)
