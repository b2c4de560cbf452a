/*
 * Age settings. Age defaults to 0 and shown defaults to true, and the last two fields lack
 * SerializedName.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgeStatus(
    @SerializedName("age") val age: Int = 0,
    @SerializedName("shown") val shown: Boolean = true,
    val ageWording: String? = null,
    val canReset: Boolean = false
)
