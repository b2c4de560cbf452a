package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class CollectedStatusData(
    @JsonName("collectedStatus") val collectedStatus: CollectedStatus,
) {
    /**
     * True when either flag is set, so removing from one collection alone may leave it saved.
     */
    val isSaved: Boolean
        get() = collectedStatus.collectedByCreated || collectedStatus.collectedByDefault
}
