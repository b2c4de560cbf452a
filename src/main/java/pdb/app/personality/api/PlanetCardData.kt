/*
 * Holds the personality shown on a planet card, plus a translation flag that defaults to false.
 */
package pdb.app.personality.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlanetCardData(
    @SerializedName("personality") val personality : Personality,
    val translationOn : Boolean = false
)
