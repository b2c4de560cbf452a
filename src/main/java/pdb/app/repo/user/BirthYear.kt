/*
 * Carries a single birth year as an integer.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class BirthYear(
    val birthYear: Int
)
