/*
 * Configuration holding a list of education levels, which is null when absent.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class UserInstitutionConfig(
    val educationLevels: List<EducationLevel>?
)
