/*
 * Gives a type and its wording, plus an optional Division list, forming a tree with Division.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class DivisionType(
    val type: String,
    val typeWording: String,
    val list: List<Division>? = null
)
