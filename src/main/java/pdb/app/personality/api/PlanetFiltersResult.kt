/*
 * Holds the filters read from the "results" key and a nullable selectedPropertyIndex.
 */
package pdb.app.personality.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlanetFiltersResult(
    @SerializedName("results") val results : List<Filter>,
    val selectedPropertyIndex : Int?
)
