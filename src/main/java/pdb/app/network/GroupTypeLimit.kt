/*
 * Wraps a single member limit integer, used for each group type in GroupChatConfig.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class GroupTypeLimit(
    val memberLimit: Int
)
