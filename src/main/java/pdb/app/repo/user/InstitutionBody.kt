/*
 * Education entry whose display defaults to null and graduationYear to 0.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class InstitutionBody(
    val educationLevel: String,
    val institution: String,
    val display: String? = null,
    val graduationYear: Int = 0
)
