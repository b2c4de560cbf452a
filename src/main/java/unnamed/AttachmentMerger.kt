/*
 * Keeps an already known image URL on attachments when fresh copies of messages arrive.
 * mergeMessages finds each new message's old copy by id, and mergeMessage hands both attachment
 * lists to mergeAttachments. That pairs each new attachment with the first old one whose
 * descriptive fields match. mergeAttachment then carries the old image URL over only after the
 * helper's image checks pass.
 */
package unnamed

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message

class AttachmentMerger(
    val attachmentHelper: StreamAttachmentHelper = StreamAttachmentHelper()
) {

    fun isSameContent(
        attachment: Attachment,
        attachment2: Attachment
    ): Boolean {
        if (attachment.authorName != attachment2.authorName
            || attachment.titleLink != attachment2.titleLink
            || attachment.mimeType != attachment2.mimeType
            || attachment.fileSize != attachment2.fileSize
            || attachment.title != attachment2.title
            || attachment.text != attachment2.text
            || attachment.type != attachment2.type
            || attachment.name != attachment2.name
            || attachment.fallback != attachment2.fallback
        ) {
            return false
        }
        // Attachments that match on every compared field but are all empty, such as two
        // placeholders, never count as the same content.
        return !isBlank(attachment)
    }

    fun isBlank(attachment: Attachment): Boolean {
        return attachment.authorName.isNullOrBlank()
            && attachment.titleLink.isNullOrBlank()
            && attachment.fileSize == 0
            && attachment.title.isNullOrBlank()
            && attachment.text.isNullOrBlank()
            && attachment.name.isNullOrBlank()
            && attachment.fallback.isNullOrBlank()
    }

    fun mergeAttachment(
        newAttachment: Attachment,
        oldAttachment: Attachment?
    ): Attachment {
        // The old URL is kept only when it is non-empty, differs from the new one, and the helper
        // accepts the old attachment as an image with a valid URL. A null old attachment returns
        // the new one unchanged.
        if ((oldAttachment?.imageUrl == null
                || oldAttachment.imageUrl!!.isEmpty()
                || oldAttachment.imageUrl == newAttachment.imageUrl
                ) || !attachmentHelper.isImage(oldAttachment)
            || !attachmentHelper.isImageUrlValid(oldAttachment)
        ) {
            return newAttachment
        }
        return newAttachment.copy(imageUrl = oldAttachment.imageUrl)
    }

    fun mergeMessage(newMessage: Message, oldMessage: Message?): Message {
        return if (newMessage.attachments.isEmpty() || oldMessage == null) {
            newMessage
        } else {
            newMessage.copy(
                attachments = mergeAttachments(
                    newMessage.attachments,
                    oldMessage.attachments
                ).toMutableList()
            )
        }
    }

    fun mergeAttachments(
        newAttachments: List<Attachment>,
        oldAttachments: List<Attachment>
    ): List<Attachment> {
        // The result keeps the new list's order and size. Old entries are not consumed, so several
        // new attachments can match the same old one.
        return (newAttachments).map { newAttachment ->
            val oldAttachment =
                oldAttachments.firstOrNull { attach ->
                    isSameContent(
                        attach,
                        newAttachment
                    )
                }
            mergeAttachment(newAttachment, oldAttachment)
        }
    }

    fun mergeMessages(newMessages: List<Message>, oldMessages: Map<String, Message>): List<Message> {
        // With no old messages nothing can match, so the input list is returned as is.
        return if (oldMessages.isEmpty()) {
            newMessages
        } else {
            (newMessages).map { message ->
                val oldMessage = oldMessages[message.id]
                mergeMessage(message, oldMessage)
            }
        }
    }
}
