/*
 * Holds a birth year entry with its id and an optional image and background image, each mapped
 * from a JSON field.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

@Keep
data class BirthYearData(
    @SerializedName("backgroundImage")
    val backgroundImage: Image?,
    @SerializedName("birthYear")
    val birthYear: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: Image?
)
