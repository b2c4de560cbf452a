/*
 * Gson wrapper that holds the collections field of a response as DefaultCollections.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AllUserDefaultCollectionData(
    @SerializedName("collections") val collections: DefaultCollections,
)
