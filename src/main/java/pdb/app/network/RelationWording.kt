/*
 * Holds an id with its text, emoji and guide strings.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class RelationWording(
    val emoji: String,
    val guide: String,
    val id: Int,
    val text: String,
)
