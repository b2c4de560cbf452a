/*
 * Carries the same fields as GroupChat plus memberCount and lastMessage, with description,
 * language, members, memberCount and lastMessage nullable, members defaulting to null, and
 * relatedSource required.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

import pdb.app.network.GroupTopic
import pdb.app.network.Language
import pdb.app.network.bean.Image

@Keep
data class GroupChatBasic(
    val id: String,
    val name: String,
    val description: String?,
    val icon: Image,
    val language: Language?,
    val topic: GroupTopic?,
    val groupChatType: String,
    val channelType: String,
    val channelID: String,
    val members: List<GroupMember>? = null,
    val relatedSource: RelatedSource,
    val memberCount: Int?,
    val lastMessage: GroupChatLastMessage?
)
