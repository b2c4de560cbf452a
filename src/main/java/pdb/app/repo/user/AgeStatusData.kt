/*
 * Wraps an AgeStatus decoded from the ageStatus key of a response.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgeStatusData(
    @SerializedName("ageStatus") val ageStatus: AgeStatus,
)
