/*
 * Request body that carries subcategory IDs as one list.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes the Gson JSON key as subcategoryIDs.
 */
@Keep
data class SubcategoryIDSBody(
    @SerializedName("subcategoryIDs")
    val subcategoryIDs: List<String>,
)
