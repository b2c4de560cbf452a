package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire wrapper whose single key "collection" holds one collection.
 */
@Keep
data class CollectionData(
    @JsonName("collection") val collection: Collection,
)
