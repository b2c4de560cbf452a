/*
 * Immutable record of one indicator: its id, integer range bounds and heart fill progress.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class FriendshipIndicator(
    val creation: Int,
    val heartFillProgress: Int,
    val id: String,
    val indicator: String,
    val rangeBegin: Int,
    val rangeEnd: Int,
)
