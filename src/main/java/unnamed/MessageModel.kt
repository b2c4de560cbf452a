package unnamed

import android.net.Uri
import com.bumptech.glide.load.ImageHeaderParser
import io.getstream.chat.android.models.SyncStatus
import java.util.Date

private typealias StreamMessage = io.getstream.chat.android.models.Message
private typealias StreamUser = io.getstream.chat.android.models.User

/**
 * A row of the chat's message list: a message, or one of the dates, banners, headers and footers
 * around the messages. Each row kind also goes by the other names the screens use for it.
 */
sealed class MessageModel {

    /** The row's stable identity in the list. */
    abstract fun key(): Any

    /** A message of the channel. [type] is its view type: 0 text, 1 image, 2 link, 3 audio, 4 music, 5 award. */
    data class MessageItem(
        val message: StreamMessage,
        val isMine: Boolean,
        val showTimestamp: Boolean,
        val type: Int,
        val readUser: StreamUser?,
        val reactions: List<ReactionItem>?,
        val syncStatus: SyncStatus,
        val emojiCount: Int,
        val timeStampShowDelete: Boolean,
        val showSender: Boolean,
        val showTranslate: Boolean,
        val showTranslateBtn: String?,
        val showRoleBadge: String?,
        val showRead: Boolean,
        val irlInfoCard: IrlInfoCard?,
        val showReadMore: Boolean = false,
        /** Shown without its own menu (the preview over a message's action menu). */
        val hideMenu: Boolean = false,
    ) : MessageModel() {
        override fun key(): Any = message.id

        /** The action menu offers translation for view type 0 (text) alone. */
        val status: Int get() = type
        val isSelf: Boolean get() = isMine

        fun message(): StreamMessage = message

        fun viewType(): Int = type

        val messageType: Int get() = type
        val isOwn: Boolean get() = isMine
        val isIncoming: Boolean get() = !isMine
        @JvmName("isMineOf") fun isMine(): Boolean = isMine
        fun user(): StreamUser = message.user

        /** Read by the other side (the read marker sits on it). */
        val isRead: Boolean get() = showRead
        @JvmName("isReadOf") fun isRead(): Boolean = showRead
        fun readBy(): StreamUser? = readUser

        /** Not yet on the server. */
        val isPending: Boolean get() = syncStatus != SyncStatus.COMPLETED

        /** The server refused the message. */
        val isFailed: Boolean get() = syncStatus == SyncStatus.FAILED_PERMANENTLY

        /** A message the chat itself posted (not a user's). */
        val isSystem: Boolean get() = message.type == "system"

        val showAvatar: Boolean get() = showSender
        fun showAvatar(): Boolean = showSender
        val alwaysShowAvatar: Boolean get() = false
        val showUsername: Boolean get() = showSender
        fun showName(): Boolean = showSender
        val avatarUser: StreamUser get() = message.user
        val extraLabel: String? get() = showRoleBadge

        /** Where the message sits in a run of the same sender's messages: first of the run or not. */
        fun positions(): Boolean = showTimestamp
        val isFirst: Boolean get() = showTimestamp
        val isHead: Boolean get() = showTimestamp

        /** Replies that quote this message (none are counted here). */
        val referCount: Int? get() = null

        val text: String? get() = message.text
        val hasI18nText: Boolean get() = message.i18n.isNotEmpty()
        val showTranslation: Boolean get() = showTranslate
        val translatedText: String? get() = showTranslateBtn

        /** When the message was made, in milliseconds. */
        val timestamp: Long
            get() = (message.createdAt ?: message.createdLocallyAt)?.time ?: 0L

        /** A date row goes before it (messages of the server's list; pending ones get theirs apart). */
        val needsDateHeader: Boolean get() = !isPending

        /** Reading it is worth reporting: someone else's message. */
        fun shouldTrack(): Boolean = !isMine
    }

    /** An image being sent from the device: saved, then uploaded and sent. */
    data class LocalImage(
        val messageId: String,
        val uri: Uri,
        val fileUri: Uri,
        val type: ImageHeaderParser.ImageType,
        val replyMessage: StreamMessage?,
        val syncStatus: SyncStatus = SyncStatus.IN_PROGRESS,
        val isUploaded: Boolean = false,
        val width: Int = 0,
        val height: Int = 0,
        val remoteUri: String? = null,
        val progress: Int = 0,
    ) : MessageModel() {
        override fun key(): Any = messageId

        /** The larger side known so far (0 or 1 when it is not known yet). */
        val size: Int get() = maxOf(width, height)
        val isLocal: Boolean get() = remoteUri == null
        val localUri: Uri get() = fileUri

        fun localId(): String = messageId
        fun syncStatus(): SyncStatus = syncStatus
        fun progress(): Int = progress
        fun isUploading(): Boolean = syncStatus == SyncStatus.IN_PROGRESS && !isUploaded
        fun uri(): Uri = uri
    }

    /** The date above the messages of a day. */
    data class DateSeparator(val date: Date) : MessageModel() {
        override fun key(): Any = "date-${date.time}"

        fun date(): Date = date
    }

    /** The card of the other user at the top of a one-to-one chat. */
    data class UserInfoCard(
        val user: pdb.app.repo.user.UserItem,
        val updateToken: Any?,
        val isInstant: Boolean,
        val isPro: Boolean,
        val isIrl: Boolean,
        val isRevealed: Boolean = false,
    ) : MessageModel() {
        override fun key(): Any = "user-${user.id}"

        fun profile(): pdb.app.repo.user.UserItem = user
        fun relation(): Any? = updateToken
        fun isSelf(): Boolean = pdb.app.common.UserContext.isSelf(user.id)
    }

    /** The line at the top that says how the chat began (bubble, paper plane, contacts, a shared interest). */
    data class AgeModeration(
        val isPlaneUser: Boolean,
        val fromBubble: Boolean,
        val tips: String? = null,
    ) : MessageModel() {
        override fun key(): Any = "header"

        val text: String? get() = tips
        val isFromBubbling: Boolean get() = isPlaneUser
        val isFromPaperPlane: Boolean get() = fromBubble
        fun title(): String? = tips
        @JvmName("isFromBubblingOf") fun isFromBubbling(): Boolean = isPlaneUser
        @JvmName("isFromPaperPlaneOf") fun isFromPaperPlane(): Boolean = fromBubble
    }

    /** A line of text at the end of the list; [highlighted] is the part of it shown in color. */
    open class Footer(val text: CharSequence, val highlighted: String? = null) : MessageModel() {
        override fun key(): Any = "footer"

        override fun equals(other: Any?): Boolean =
            other is Footer && other.javaClass == javaClass && other.text.toString() == text.toString() && other.highlighted == highlighted

        override fun hashCode(): Int = text.toString().hashCode() * 31 + (highlighted?.hashCode() ?: 0)
    }

    /** The footer of a request the user sent that the other side has not accepted yet. */
    class RequestFooter(text: CharSequence) : Footer(text) {
        override fun key(): Any = "request-footer"
    }

    /** A placeholder row with nothing to say yet. */
    class EmptyBanner(text: String = "") : Footer(text) {
        override fun key(): Any = "empty"
    }

    /** A system message of the channel, with an optional action under it. */
    data class MessageContent(
        val messageId: String,
        val messageContent: String,
        val style: String?,
        val action: MessageAction?,
    ) : MessageModel() {
        override fun key(): Any = messageId

        val text: String get() = messageContent
        val color: String? get() = style
    }

    /** What a system message offers to do (greet a new member, ...). */
    data class MessageAction(val id: Int, val text: String, val message: StreamMessage)

    /** A banner with an emoji, a title, a description and up to two actions. */
    open class EmojiBanner(
        val emoji: String,
        val title: String,
        val desc: String,
        val tips: String?,
        val buttonText: String?,
        val type: Type? = null,
        val key: String = type?.name ?: title,
    ) : MessageModel() {
        override fun key(): Any = key

        /** What the banner's button does in a request chat. */
        enum class Type { ReceivedReq, SentReq, SentReqSupper }

        fun emoji(): String = emoji
        fun title(): String = title
        fun description(): String = desc
        fun primaryLabel(): String? = buttonText
        fun secondaryLabel(): String? = null
        fun hint(): String? = tips

        override fun equals(other: Any?): Boolean =
            other is EmojiBanner && other.javaClass == javaClass && other.key == key && other.emoji == emoji &&
                other.title == title && other.desc == desc && other.tips == tips && other.buttonText == buttonText && other.type == type

        override fun hashCode(): Int = listOf(key, emoji, title, desc, tips, buttonText, type).hashCode()
    }

    /** The banner that calls the user out to act (an instant chat's first move). */
    class CallOut(key: String, emoji: String, title: String, val subtitle: String) :
        EmojiBanner(emoji, title, subtitle, null, null, key = key) {
        val caption: String get() = emoji
    }

    /** The row above the oldest loaded message while older ones can be loaded. */
    data class LoadHeader(val state: LoadState) : MessageModel() {
        override fun key(): Any = "load-header"
    }

    /** Under the user's last message: whether the other side has read it. */
    data class ReadTips(val messageId: String, val text: String, val hasReadReceipt: Boolean) : MessageModel() {
        override fun key(): Any = "read-$messageId"
    }

    /** The loading row at the top while the messages load. */
    data class Loading(val state: LoadState) : MessageModel() {
        override fun key(): Any = "loading"

        fun state(): LoadState = state
    }

    /** An award sent in the chat. */
    data class Award(val message: StreamMessage) : MessageModel() {
        override fun key(): Any = message.id
    }

    // The other names of the rows.
    typealias Text = MessageItem
    typealias Item = MessageItem
    typealias Message = MessageItem
    typealias RemoteImage = MessageItem
    typealias DateHeader = DateSeparator
    typealias Time = DateSeparator
    typealias UserInfo = UserInfoCard
    typealias UserHeader = UserInfoCard
    typealias Header = AgeModeration
    typealias ConnectedBanner = AgeModeration
    typealias Title = AgeModeration
    typealias FooterBanner = RequestFooter
    typealias ExpiredFooter = Footer
    typealias RequestBanner = EmojiBanner
    typealias RequestItem = EmojiBanner
    typealias Card = EmojiBanner
    typealias ReadBanner = ReadTips
    typealias ReadReceiptItem = ReadTips
    typealias ActionItem = MessageAction
    typealias CallOutBanner = CallOut
}
