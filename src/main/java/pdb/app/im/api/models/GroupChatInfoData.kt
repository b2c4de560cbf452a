/*
 * Wraps one GroupChatInfo in a groupChat field, kept from renaming by @Keep.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

@Keep
data class GroupChatInfoData(
    val groupChat: GroupChatInfo,
)
