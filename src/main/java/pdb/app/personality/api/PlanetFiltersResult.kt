package pdb.app.personality.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * selectedPropertyIndex is nullable, so no selected filter property is representable as null.
 */
@Keep
data class PlanetFiltersResult(
    @JsonName("results") val results : List<Filter>,
    val selectedPropertyIndex : Int?
)
