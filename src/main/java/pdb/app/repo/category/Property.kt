package pdb.app.repo.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property a category belongs to (the "propertyID" that subcategories and sources carry).
 */
@Keep
data class Property(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
)
