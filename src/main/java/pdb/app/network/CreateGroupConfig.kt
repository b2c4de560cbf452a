/*
 * Holds a name length limit, defaults and two optional lists; the chat type and lists may be null.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class CreateGroupConfig(
    val groupNameLengthLimit: Int,
    val defaultLanguage: String,
    val defaultTopic: String,
    val defaultGroupChatType: String?,
    val allowConvertGroupChatType: Boolean,
    val topics: List<GroupTopic>?,
    val languages: List<Language>?,
)
