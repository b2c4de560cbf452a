/*
 * Education entry with all four fields required and educationLevel typed as EducationLevel.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.EducationLevel

@Keep
data class InstitutionData(
    val display: String,
    val educationLevel: EducationLevel,
    val graduationYear: Int,
    val institution: String
)
