package pdb.app.im.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image
import pdb.app.repo.user.AgeStatus

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Kept from shrinking because it is built by JSON mapping. The last four fields have no JsonName
 * and map by property name.
 */
@Keep
data class BirthYearData(
    @JsonName("backgroundImage")
    val backgroundImage: Image?,
    @JsonName("birthYear")
    val birthYear: Int,
    @JsonName("id")
    val id: String,
    @JsonName("image")
    val image: Image?,
    val ageStatus: AgeStatus?,
    val irl: Boolean?,
    val doBubbleSending: Boolean?,
    val doIRLUploading: Boolean?,
)
