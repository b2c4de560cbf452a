package pdb.app.repo.collections

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Wire wrapper whose single key "collection" holds one collection.
 */
@Keep
data class CollectionData(
    @JsonName("collection") val collection: Collection,
)
