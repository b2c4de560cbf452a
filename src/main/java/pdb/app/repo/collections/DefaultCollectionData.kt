/*
 * Gson wrapper that holds one DefaultCollection under the key collection.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultCollectionData(
    @SerializedName("collection")
    val collection: DefaultCollection,
)
