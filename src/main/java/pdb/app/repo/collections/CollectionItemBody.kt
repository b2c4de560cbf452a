/*
 * Gson request body that names one item by its itemID and itemType.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectionItemBody(
    @SerializedName("itemID")
    val itemID: String,
    @SerializedName("itemType")
    val itemType: String,
)
