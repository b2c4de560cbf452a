package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Wraps GenderStatus under the "genderStatus" key of the response.
 */
@Keep
data class GenderStatusData(
    @aua("genderStatus")
    val genderStatus: GenderStatus
)
