package unnamed

import androidx.compose.ui.graphics.Color

/**
 * One recommended group chat as the recommendation list shows it: its name, last message, cover,
 * labels (member count, topic, language) and, for the day's top three, a rank text and colour.
 */
data class GroupChatItem(
    val name: String,
    val nameNoti: String?,
    val imageURL: String?,
    val isVerified: Boolean,
    val isPrivate: Boolean,
    val labels: List<MemberLabel>,
    val overlayText: String?,
    val overlayColor: Color,
    val channelId: String,
    val channelType: String,
    val groupId: String,
    val memberCount: Int,
)
