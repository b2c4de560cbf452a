/*
 * Wraps a GenderStatus found under the genderStatus JSON key.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenderStatusData(
    @SerializedName("genderStatus")
    val genderStatus: GenderStatus
)
