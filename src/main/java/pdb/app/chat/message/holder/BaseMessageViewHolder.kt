/*
 * Shared base for chat message rows. It wraps content in a container, wires clicks, long clicks
 * and double taps, then binds the parts common to every message: the reply preview or paper-plane
 * attachment, the side the bubble sits on, sync status, read-by avatar, reactions, the sender
 * avatar and name, and the bubble background. Subclasses call this bind first and then fill in
 * their own content.
 */
package pdb.app.chat.message.holder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Attachment
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import pdb.app.common.ChatCompatibilityUtils
import unnamed.Logger
import unnamed.MessageModel
import unnamed.getPersonalityType
import unnamed.isDeleted
import unnamed.isPaperPlane
import unnamed.loadWithBlur

abstract class BaseMessageViewHolder constructor(
    val container: MessageItemContainer,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(container, adapter) {

    init {
        // A recycler child needs recycler layout params; the row spans the full width and wraps
        // its height.
        container.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        attachClickListener(container.chatAvatarView)
        attachClickListener(container)
        attachClickListener(container.contentLayout)

        attachLongClickListener(container.contentLayout)
        attachLongClickListener(container)

        // A double tap finds the current clickable position, reads that model from the adapter and
        // passes it to the adapter's listener; nothing happens if there is no position or no
        // model.
        container.onDoubleTab = {
            getClickablePosition()?.let { position ->
                (adapter.getItemAt(position) as MessageModel?)?.let { model ->
                    adapter.listener?.invoke(
                        model
                    )
                }
            }
        }
    }

    override fun bind(data: MessageModel, position: Int, payloads: List<Any>?) {

        // Non-item models are logged with their position and class and left unbound.
        if (data !is MessageModel.Item) {
            Logger.error(
                "Chat",
                RuntimeException(
                    "Wrong type of $position: ${data::class.java.name} -> $data"
                )
            )
            return;
        }

        // Reply View
        if (!container.bindReply(
                replyTo = if (data.message.isDeleted) null else data.message.replyTo,
                blurName = data.isPending
            )
        ) {
            // PaperPlane View
            val attachment = data.message.attachments.firstOrNull(Attachment::isPaperPlane)
            // Reached only when no reply was bound, so a reply and a paper plane never show
            // together; a deleted message passes no reply.
            container.bindAttachment(attachment, adapter.avatarRequest)
        }

        container.apply {
            // Messages from others are laid out left to right.
            isLTR = data.isOwn.not()
            updateSyncStatus(data.syncStatus)
            setUserAvatar(
                user = data.readBy(),
                glide = adapter.avatarRequest
            )
            setReactions(reactions = data.reactions)
        }

        // The && binds tighter than ||, so the avatar shows for others' messages that want one, or
        // for any message with alwaysShowAvatar; for example, an own message with alwaysShowAvatar
        // true still shows it.
        container.chatAvatarView.isVisible = container.isLTR && data.showAvatar || data.alwaysShowAvatar

        if (container.chatAvatarView.isVisible) {
            (if (data.isPending) {
                // Pending messages load the sender image from the thumbnail request with blur at
                // factor 8; others use the avatar request.
                val request =
                    adapter.thumbnailRequest.load(data.message.user.image)
                request.loadWithBlur(
                    targetView = container.chatAvatarView,
                    imageResolutionFactor = 8,
                    useFallback = true
                )
            } else {
                adapter.avatarRequest.load(data.message.user.image)
            }).into(container.chatAvatarView)
        }
        // Taps on the avatar are turned off while the message is pending.
        container.chatAvatarView.isEnabled = !data.isPending

        when {
            data.showAvatar && data.showUsername -> {
                // The personality type is looked up twice, once as the label and once to compute
                // compatibility; a null type gives a null compatibility.
                container.setUsername(
                    data.message.id,
                    data.message.user.name,
                    getPersonalityType(data.message.user),
                    getPersonalityType(data.message.user)
                        ?.let { ChatCompatibilityUtils.mbtiCompatibility(it) },
                    data.extraLabel
                )
            }

            else -> {
                // With no name passed, any earlier name is cleared when the holder is recycled.
                container.setUsername(data.message.id, null)
            }
        }
        // Example: a type 1 message with a reply, referCount 3 and no refer content gets no
        // bubble; with referCount 0 it gets a bubble from the shared pool, facing by ownership and
        // avatar.
        val bubbleBackground =
            when (data.messageType) {
                // These message types carry no bubble background
                2, 4, 5 -> null
                else -> {
                    // No reply and no paper plane: no color background
                    if (
                        (data.messageType == 1) &&
                        data.message.replyMessageId.isNullOrEmpty() &&
                        data.message.attachments.none(Attachment::isPaperPlane)
                    ) {
                        null
                    } else if (
                        (data.referCount == null) || (data.referCount!! <= 0) || container.hasReferContent
                    ) {
                        adapter.sharedPool.createBubbleBackground(itemContext, !data.isOwn, data.showAvatar)
                    } else null
                }
            }

        container.setContentBackground(bubbleBackground)
    }
}
