package pdb.app.network

import androidx.annotation.Keep
import unnamed.JsonFieldName

/**
 * Backticks allow the Kotlin keywords private and public as names; the annotation maps the keys.
 */
@Keep
data class GroupChatConfig(
    val showEntry: Boolean,
    @JsonFieldName("private") val `private`: GroupTypeLimit,
    @JsonFieldName("public") val `public`: GroupTypeLimit,
    val createGroup: CreateGroupConfig?,
)
