/*
 * Describes a group whose fields are all non-null.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

@Keep
data class GroupInfo(
    val groupChat: GroupChat,
    val id: String,
    val needWatch: Boolean,
    val permissions: List<String>,
) {
    /**
     * Joins channelType and channelID with a colon, so "a" and "b" give "a:b".
     */
    fun cid() = "${groupChat.channelType}:${groupChat.channelID}"

    companion object {}
}
