/*
 * Wraps a list of category IDs, which Gson serializes under the key categoryIDs.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryIDSBody(
    @SerializedName("categoryIDs")
    val categoryIDs: List<String>
)
