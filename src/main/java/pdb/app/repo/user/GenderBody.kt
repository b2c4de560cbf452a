/*
 * Holds a single gender string, with no SerializedName mapping on it.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class GenderBody(
    val gender: String
)
