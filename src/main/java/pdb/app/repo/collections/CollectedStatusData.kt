/*
 * Gson wrapper around the collectedStatus field that folds both of its flags into one saved state.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectedStatusData(
    @SerializedName("collectedStatus") val collectedStatus: CollectedStatus,
) {
    /**
     * True when either flag is set, so an item that is only in the default collection still counts
     * as saved.
     */
    val isSaved: Boolean
        get() = collectedStatus.collectedByCreated || collectedStatus.collectedByDefault
}
