// Stand-in for the Stream chat client's models (io.getstream.chat.android.models), which no registry
// serves: plain data holding the fields the app reads.
package io.getstream.chat.android.models

import java.io.File
import java.util.Date

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val type: String = "regular",
    val user: User = User(),
    val attachments: List<Attachment> = emptyList(),
    val replyTo: Message? = null,
    val replyMessageId: String? = null,
    val mentionedUsersIds: List<String> = emptyList(),
    val ownReactions: List<Reaction> = emptyList(),
    val latestReactions: List<Reaction> = emptyList(),
    val i18n: Map<String, String> = emptyMap(),
    val syncStatus: SyncStatus = SyncStatus.COMPLETED,
    val shadowed: Boolean = false,
    val silent: Boolean = false,
    val createdAt: Date? = null,
    val createdLocallyAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
    /** The channel the message is in, as message searches give it. */
    val channelInfo: ChannelInfo? = null,
    val mentionedUsers: List<User> = emptyList(),
    val reactionCounts: Map<String, Int> = emptyMap(),
    /** The users who replied in the message's thread. */
    val threadParticipants: List<User> = emptyList(),
    /** Who pinned the message, null when it isn't pinned. */
    val pinnedBy: User? = null,
    /** The poll the message carries, if any. */
    val poll: Poll? = null,
) {
    /** The text translated into [language] ("" when there is none), as the client's translate call stores it. */
    fun getTranslation(language: String): String = i18n["${language}_text"] ?: ""
}

// @JvmOverloads: Java callers pass the fields before uploadState.
data class Attachment @JvmOverloads constructor(
    val type: String? = null,
    val title: String? = null,
    val text: String? = null,
    val imageUrl: String? = null,
    val thumbUrl: String? = null,
    val assetUrl: String? = null,
    val titleLink: String? = null,
    val ogUrl: String? = null,
    val name: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
    val originalWidth: Int? = null,
    val originalHeight: Int? = null,
    val upload: File? = null,
    val extraData: Map<String, Any> = emptyMap(),
    val authorName: String? = null,
    /** The attachment's plain-text summary, for clients that can't show it. */
    val fallback: String? = null,
    /** Where the upload of a local file stands; null for an attachment with nothing to upload. */
    val uploadState: UploadState? = null,
) {
    /** The upload of an attachment's local file. */
    sealed class UploadState {
        /** Waiting to be uploaded. */
        data object Idle : UploadState()

        /** Being uploaded: the bytes sent so far of the total. */
        data class InProgress(val bytesUploaded: Long, val totalBytes: Long) : UploadState()
    }
}

/** An uploaded file: its address. */
data class UploadedFile(val file: String)

data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val score: Int = 1,
    val user: User? = null,
    val userId: String = user?.id ?: "",
    val createdAt: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
    val syncStatus: SyncStatus = SyncStatus.COMPLETED,
    /** Whether this reaction replaces the user's other reactions on the message. */
    val enforceUnique: Boolean = false,
)

data class SearchMessagesResult(
    val messages: List<Message> = emptyList(),
    val next: String? = null,
)

enum class SyncStatus {
    SYNC_NEEDED,
    COMPLETED,
    FAILED_PERMANENTLY,
    IN_PROGRESS,
    AWAITING_ATTACHMENTS,
}

/** The users typing in a channel. */
data class TypingEvent(
    val channelId: String,
    val users: List<User>,
)

sealed class ConnectionState {
    data object Connected : ConnectionState()
    data object Connecting : ConnectionState()
    data object Offline : ConnectionState()
}

/** A message's channel in brief (the SDK's ChannelInfo). */
data class ChannelInfo(
    val cid: String? = null,
    val id: String? = null,
    val type: String? = null,
    val memberCount: Int = 0,
    val name: String? = null,
    val image: String? = null,
)
