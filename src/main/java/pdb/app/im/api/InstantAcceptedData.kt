/*
 * Carries a message type and id along with a ChatInfoData channel record.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class InstantAcceptedData(
    val messageType: String,
    val id: String,
    val chatChannelInfo: ChatInfoData,
)
