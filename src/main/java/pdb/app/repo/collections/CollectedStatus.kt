/*
 * Gson model of two flags: whether an item sits in a created collection or in a default one.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectedStatus(
    @SerializedName("collectedByCreated")
    val collectedByCreated: Boolean,
    @SerializedName("collectedByDefault")
    val collectedByDefault: Boolean,
)
