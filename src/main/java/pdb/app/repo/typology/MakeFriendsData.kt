/*
 * Pairs a list of Card items with a required title string.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class MakeFriendsData(
    val cards: List<Card>,
    val title: String,
)
