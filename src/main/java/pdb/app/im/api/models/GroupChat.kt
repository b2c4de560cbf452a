/*
 * Holds a group chat's details as decoded from the server; topic and relatedSource are declared
 * nullable, and every other field is non-null.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

import pdb.app.network.GroupTopic
import pdb.app.network.Language
import pdb.app.network.bean.Image

@Keep
data class GroupChat(
    val channelID: String,
    val channelType: String,
    val description: String,
    val groupChatType: String,
    val icon: Image,
    val id: String,
    val language: Language,
    val members: List<GroupMember>,
    val name: String,
    val topic: GroupTopic?,
    val relatedSource: RelatedSource?,
)
