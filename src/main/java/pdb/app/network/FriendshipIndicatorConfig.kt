/*
 * Groups the shared title and description wording with the list of indicator records.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class FriendshipIndicatorConfig(
    val wording: FriendshipWording,
    val indicators: List<FriendshipIndicator>
)
