package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Two independent flags; an item can be collected by both a created and the default collection.
 */
@Keep
data class CollectedStatus(
    @JsonName("collectedByCreated")
    val collectedByCreated: Boolean,
    @JsonName("collectedByDefault")
    val collectedByDefault: Boolean,
)
