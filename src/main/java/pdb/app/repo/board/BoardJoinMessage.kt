/*
 * Holds a single message string, and Keep stops code shrinking from renaming or removing the
 * class.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

@Keep
data class BoardJoinMessage(
    val message: String,
)
