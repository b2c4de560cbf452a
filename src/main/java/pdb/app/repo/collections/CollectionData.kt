/*
 * Gson wrapper for a response whose collection field holds a single Collection.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectionData(
    @SerializedName("collection") val collection: Collection,
)
