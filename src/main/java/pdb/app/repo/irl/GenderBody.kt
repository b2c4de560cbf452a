/*
 * Wraps a single gender string in a one-field data object, kept from shrinking by @Keep.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class GenderBody(val gender: String)
