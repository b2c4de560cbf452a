/*
 * A selectable choice with display text and an id, an optional emoji, and a selected flag that is
 * false by default.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class Option(
    val display: String,
    val id: String,
    val emoji: String? = null,
    val selected: Boolean? = false
)
