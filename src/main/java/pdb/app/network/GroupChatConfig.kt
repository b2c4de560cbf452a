/*
 * Holds the entry flag, separate member limits for private and public groups, and an optional
 * create-group setting; SerializedName binds the private and public fields to those Gson JSON
 * keys.
 */
package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChatConfig(
    val showEntry: Boolean,
    @SerializedName("private") val `private`: GroupTypeLimit,
    @SerializedName("public") val `public`: GroupTypeLimit,
    val createGroup: CreateGroupConfig?,
)
