/*
 * Pairs a numeric id with a display string.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class RelationshipTypeWording(
    val id: Int,
    val display: String,
)
