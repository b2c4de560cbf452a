/*
 * Holds relation filter flags and an optional label; shown() is true only when the label is
 * non-empty or friends is set, whatever the dating flags say.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLFilterRelation(
    val dating: Boolean,
    val datingHighlight: Boolean,
    val friends: Boolean,
    val relationTypeDisplay: String? = null
) {
    fun shown() : Boolean {
        return !relationTypeDisplay.isNullOrEmpty() || friends
    }
}
