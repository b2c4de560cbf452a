package unnamed

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Locale
import pdb.app.common.UserContext
import pdb.app.repo.award.Award
import pdb.app.repo.user.BasicUser

/*
 * What the app reads of its chat channels and messages. A channel's kind and origin are kept in its
 * extra data:
 *   "chatType"          "friend", "request", "expired" or "instant" (one-to-one chats),
 *   "groupId"           the group of a group chat (a "livestream" channel),
 *   "groupType"         "public" or "private" for a group,
 *   "source"            where a request came from: "bubble", "paperPlane", "contacts", "irlFeeds",
 *   "superLiked"        a request sent as a super chat,
 *   "connectedThrough"  the thing that connected the two users,
 *   "commonInterest"    an interest the two users share,
 *   "notMutable"        the chat can't be muted,
 *   "mutedChannel"      set by the channel lists: the user muted the channel.
 * A message's own kind is its "customType" extra ("joinGroup", "awardMessage", "musicTrack",
 * "irlMessage", "irlInfoCard", "groupChatInvitation").
 */

const val CHANNEL_TYPE_GROUP = "livestream"

private fun Channel.extra(key: String): Any? = extraData[key]

private fun Channel.extraString(key: String): String? = (extraData[key] as? String)?.takeIf { it.isNotEmpty() }

private fun Channel.chatKind(): String? = extraString("chatType")

// ---- the channel's kind

fun Channel.isRequestChannel(): Boolean = chatKind() == "request"

@JvmName("isRequestChannelOf")
fun isRequestChannel(channel: Channel): Boolean = channel.isRequestChannel()

fun Channel.isFriendChannel(): Boolean = !isGroupChannel() && (chatKind() == null || chatKind() == "friend")

fun Channel.isExpireChannel(): Boolean = chatKind() == "expired"

/** A channel hidden from its member's lists (until a new message shows it again). */
fun Channel.isHidden(): Boolean = hidden == true

@JvmName("isExpireChannelOf")
fun isExpireChannel(channel: Channel): Boolean = channel.isExpireChannel()

fun isInstantChat(channel: Channel): Boolean = channel.chatKind() == "instant"

private fun Channel.isGroupChannel(): Boolean = type == CHANNEL_TYPE_GROUP

/** A group chat: a livestream channel that belongs to a group. */
fun isLivestreamWithGroupId(channel: Channel): Boolean = channel.isGroupChannel() && channel.extraString("groupId") != null

val Channel.isGroup: Boolean
    get() = isGroupChannel()

fun isPublicOrPrivateGroup(channel: Channel): Boolean =
    channel.extraString("groupType").let { it == "public" || it == "private" }

fun isNotMutable(channel: Channel): Boolean = channel.extra("notMutable") == true

fun Channel.isMutedChannel(): Boolean = extra("mutedChannel") == true

fun Channel.isSuperLiked(): Boolean = extra("superLiked") == true

fun ChannelData.getGroupChatId(): String? = (extraData["groupId"] as? String)?.takeIf { it.isNotEmpty() }

/** "type:id"-less kind of the channel, for telling list rows apart. */
fun getChannelType(channel: Channel): String = channel.chatKind() ?: if (channel.isGroupChannel()) "group" else "friend"

// ---- where it came from

fun Channel.isFromBubble(): Boolean = extraString("source") == "bubble"

@JvmName("isFromBubbleOf")
fun isFromBubble(channel: Channel): Boolean = channel.isFromBubble()

fun isFromPaperPlane(channel: Channel): Boolean = channel.extraString("source") == "paperPlane"

fun isFromContacts(channel: Channel): Boolean = channel.extraString("source") == "contacts"

fun Channel.isFromIRLFeeds(): Boolean = extraString("source") == "irlFeeds"

val Channel.isFromIRLFeeds: Boolean
    @JvmName("isFromIRLFeedsValue") get() = isFromIRLFeeds()

fun getConnectedThrough(channel: Channel): String? = channel.extraString("connectedThrough")

fun Channel.getCommonInterest(): String? = extraString("commonInterest")

@JvmName("getCommonInterestOf")
fun getCommonInterest(channel: Channel): String? = channel.getCommonInterest()

// ---- its people

fun Channel.isCreatedByCurrentUser(): Boolean = UserContext.isCurrentUser(createdBy.id)

@JvmName("isCreatedByCurrentUserOf")
fun isCreatedByCurrentUser(channel: Channel): Boolean = channel.isCreatedByCurrentUser()

/** The current user's own membership (one entry, or none when they are not a member). */
fun getCurrentUserMembers(channel: Channel): List<Member> = channel.members.filter { UserContext.isCurrentUser(it.user.id) }

/** The other user of a one-to-one chat. */
fun Channel.getOtherUser(): User? = members.firstOrNull { !UserContext.isCurrentUser(it.user.id) }?.user

fun Channel.otherUser(): User? = getOtherUser()

fun isOnlineUser(user: User): Boolean = user.online

// ---- its messages

fun getLatestMessage(channel: Channel): Message? = channel.messages.lastOrNull { it.deletedAt == null }

fun getLatestMessageTime(channel: Channel): Long = getLatestMessage(channel)?.getCreatedAtMillis() ?: 0L

/** Unread messages of the current user, as the client counted them. */
fun Channel.unreadMessageCount(): Int = unreadCount

val Channel.hasUnread: Boolean
    get() = unreadCount > 0

// ---- messages

fun Message.isDeleted(): Boolean = deletedAt != null || type == "deleted"

val Message.isDeleted: Boolean
    @JvmName("isDeletedValue") get() = isDeleted()

fun getCustomMessageType(message: Message): String? = message.extraData["customType"] as? String

/** Who joined, as a group's join message tells it ("joinGroup": its "user"'s id and username). */
fun getJoinGroupUserId(message: Message): String? = MessageExtensionsKt.getJoinGroupUserId(message)

fun getJoinGroupUsername(message: Message): String? = MessageExtensionsKt.getJoinGroupUsername(message)

fun Message.getCreatedAtMillis(): Long = (createdAt ?: createdLocallyAt)?.time ?: 0L

/** Whether the sender asked to be told when it is read (null when the message says nothing). */
fun Message.isReadChecked(): Boolean? = extraData["readChecked"] as? Boolean

/** The text translated into the device's language, if the message carries it. */
fun Message.getI18nText(): String? = i18n["${Locale.getDefault().language}_text"]?.takeIf { it.isNotEmpty() }

fun Message.hasImageAttachment(): Boolean = attachments.any { it.isImage() }

/** The value at [keys] in nested maps, or null where a level is missing. */
fun Map<String, Any>.getNestedExtra(vararg keys: String): Any? {
    var value: Any? = this
    for (key in keys) value = (value as? Map<*, *>)?.get(key) ?: return null
    return value
}

// ---- attachments

fun Attachment.isImage(): Boolean = type == "image"

fun Attachment.isGiphy(): Boolean = type == "giphy"

fun Attachment.isAudio(): Boolean = type == "audio"

fun Attachment.isPaperPlane(): Boolean = type == "paper_plane"

fun Attachment.isLinkAttachment(): Boolean = !ogUrl.isNullOrEmpty() || !titleLink.isNullOrEmpty()

/** The chat user's personality type (MBTI), as the server puts it in the user's extra data. */
fun getPersonalityType(user: User): String? = (user.extraData["personalityType"] as? String)?.takeIf { it.isNotEmpty() }

// The message rows' readings of a message and its attachments (as MessageExtensionsKt.java reads
// them; that file stays out of the build with the reaction rows it also builds).

private fun Message.extraMap(key: String): Map<*, *>? = extraData[key] as? Map<*, *>

private fun Message.irlValue(key: String): String? = extraMap("irlMessage")?.get(key)?.toString()

fun Message.isReply(): Boolean = !replyMessageId.isNullOrEmpty()

fun isIrlAvatar(message: Message): Boolean = message.extraMap("irlMessage")?.get("isAvatar") == true

fun Message.getIrlImageUrl(): String? = ((extraMap("irlMessage")?.get("image")) as? Map<*, *>)?.get("picURL")?.toString()

fun Message.getIrlText(): String? = irlValue("text")

fun Message.getIrlSource(): String? = irlValue("source")

fun Message.getIrlEmoji(): String? = irlValue("emoji")

/** The text size of a message of [emojiCount] emojis only: fewer emojis are drawn larger, 16 for none. */
fun getEmojiSize(emojiCount: Int): Float = when {
    emojiCount >= 5 -> 24f
    emojiCount == 4 -> 32f
    emojiCount == 3 -> 40f
    emojiCount == 2 -> 48f
    emojiCount == 1 -> 56f
    else -> 16f
}

@JvmName("emojiSizeOf")
fun Int.getEmojiSize(): Float = getEmojiSize(this)

fun Message.getFullAllEmojiSize(): Float = (extraData["fullAllEmojiCount"] as? Int)?.let { getEmojiSize(it) } ?: 16f

fun getGroupInviteTitle(message: Message): String? = message.extraMap("groupChatInvitation")?.get("title") as? String

fun getGroupInviteContent(message: Message): String? = message.extraMap("groupChatInvitation")?.get("content") as? String

fun getGroupInviteFooter(message: Message): String? = message.extraMap("groupChatInvitation")?.get("footer") as? String

fun getGroupInvitePicUrl(message: Message): String? =
    ((message.extraMap("groupChatInvitation")?.get("image")) as? Map<*, *>)?.get("picURL") as? String

/** The award sent in the message: null unless the award, the sender and the receiver each have an id. */
fun parseAwardMessage(message: Message): AwardMessage? {
    val award = message.extraMap("awardMessage") ?: return null
    val gift = (award["award"] as? Map<*, *>)?.let { a ->
        Award(
            id = a["id"] as? String ?: return null,
            preview = a["preview"] as? String,
            lottie = a["lottie"] as? String,
            name = a["name"] as? String ?: "",
            title = a["title"] as? String ?: "",
            price = a["price"] as? Double ?: 0.0,
            rewards = a["rewards"] as? Double ?: 0.0,
        )
    } ?: return null
    fun userOf(key: String): BasicUser? = (award[key] as? Map<*, *>)?.let { u ->
        BasicUser(id = u["id"] as? String ?: return null, name = u["username"] as? String, coverUrl = null)
    }
    return AwardMessage(gift, userOf("fromUser") ?: return null, userOf("toUser") ?: return null)
}

fun Attachment.getOriginalWidth(): Int = originalWidth ?: (extraData["originalWidth"] as? Int) ?: 1

fun Attachment.getOriginalHeight(): Int = originalHeight ?: (extraData["originalHeight"] as? Int) ?: 1

/** The attachment's preview: thumb, preview, image url in that order, else the file being uploaded. */
fun Attachment.getPreviewSource(): Any? = thumbUrl ?: (extraData["previewUrl"] as? String) ?: imageUrl
    ?: (extraData["imageUrl"] as? String) ?: upload

/** The audio's length in seconds ("duration", else "audioDurationInSec"), when the extra holds it. */
fun Attachment.getDurationSec(): Float? =
    ((extraData["duration"] as? Double) ?: (extraData["audioDurationInSec"] as? Double))?.toFloat()

/** A message's extra value of [key], when it is a string. */
fun Message.extraString(key: String): String? = extraData[key] as? String
