/*
 * Describes one card whose fields beyond title and type may be null; bubble and paperPlane hold
 * further Card values, so a card can nest other cards.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.repo.user.User

/**
 * The generated equals and hashCode recurse into nested cards, and verticalMode is true when not
 * given.
 */
@Keep
data class Card(
    val description: String?,
    val targetLink: String?,
    val title: String,
    val type: String,
    val users: List<User>?,
    val onlineUserCount: Int?,
    val onlineUserDescription: String?,
    val chance: Int?,
    val chanceDescription: String?,
    val startMatchingDescription: String?,
    val needSubscribe: Boolean?,
    val bubble: Card?,
    val paperPlane: Card?,
    val verticalMode: Boolean = true
)
