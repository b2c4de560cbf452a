/*
 * Holds an id, channel ID and progress value; stopTimestamp may be null.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class MatchInstantInfo(
    val id: String,
    val channelID: String,
    val progress: Int,
    val stopTimestamp: Long?,
)
