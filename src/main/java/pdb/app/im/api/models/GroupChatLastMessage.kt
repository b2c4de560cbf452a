/*
 * Holds one nullable text value, kept from renaming by @Keep.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

@Keep
data class GroupChatLastMessage(
    val text: String?,
)
