/*
 * Describes a typology tab's search bar: one required search item with optional left and right
 * items.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class TypologyTabSearch(
    val search: SearchItem,
    val left: SearchItem? = null,
    val right: SearchItem? = null,
) {
    companion object {
        /**
         * Only the search item is set here; left and right stay null.
         */
        fun createDefault(): TypologyTabSearch {
            return TypologyTabSearch(
                SearchItem(
                    "search", "MBTI, movies, people, music..."
                )
            )
        }
    }
}
