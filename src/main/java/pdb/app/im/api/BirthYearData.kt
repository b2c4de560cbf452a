package pdb.app.im.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image
import pdb.app.repo.user.AgeStatus

import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking because it is built by JSON mapping. The last four fields have no SerializedName
 * and map by property name.
 */
@Keep
data class BirthYearData(
    @SerializedName("backgroundImage")
    val backgroundImage: Image?,
    @SerializedName("birthYear")
    val birthYear: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: Image?,
    val ageStatus: AgeStatus?,
    val irl: Boolean?,
    val doBubbleSending: Boolean?,
    val doIRLUploading: Boolean?,
)
