package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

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
