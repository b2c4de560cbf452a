/*
 * Single-field model carrying a group chat type string, kept from renaming.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class GroupChatType(
    val groupChatType: String
)
