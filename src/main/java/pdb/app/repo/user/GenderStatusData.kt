package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.aua

/**
 * Wraps GenderStatus under the "genderStatus" key of the response.
 */
@Keep
data class GenderStatusData(
    @aua("genderStatus")
    val genderStatus: GenderStatus
)
