/*
 * Immutable pair of title and description strings, used as the wording in
 * FriendshipIndicatorConfig.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class FriendshipWording(
    val title: String,
    val description: String
)
