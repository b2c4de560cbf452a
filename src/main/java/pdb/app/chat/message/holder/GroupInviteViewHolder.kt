/*
 * Shows a group invitation card inside a message container, with the card root as both click and
 * long-click target. Each bind first runs the base message binding. Then, only for message items,
 * it fills title, content and footer from the message and loads the group picture through the
 * adapter's avatar request. The image is hidden when there is no url.
 */
package pdb.app.chat.message.holder

import androidx.core.view.isVisible
import pdb.app.chat.databinding.ItemGroupChatInviteBinding
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.MessageModel
import unnamed.getGroupInviteContent
import unnamed.getGroupInviteFooter
import unnamed.getGroupInvitePicUrl
import unnamed.getGroupInviteTitle
import unnamed.setTextOrHide

/**
 * An invitation to a group chat, sent as a message: the group's picture, title, content and
 * footer. A tap on the card goes through the adapter's click path.
 */
internal class GroupInviteViewHolder(
    private val binding: ItemGroupChatInviteBinding,
    private val adapter: ChatMassageAdapter
) : BaseMessageViewHolder(
    MessageItemContainer(binding.root.context).apply { setContent(binding.root) },
    adapter
) {

    init {
        attachClickListener(binding.root)
        attachLongClickListener(binding.root)
    }

    override fun bind(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bind(data, position, payloads)
        // Items that are not message items keep only what the base binding set.
        if (data !is MessageModel.MessageItem) return
        val message = data.message
        binding.tvTitle.setTextOrHide(getGroupInviteTitle(message))
        binding.tvContent.setTextOrHide(getGroupInviteContent(message))
        binding.tvFooter.setTextOrHide(getGroupInviteFooter(message))
        val image = getGroupInvitePicUrl(message)
        binding.ivImage.isVisible = image != null
        if (image != null) {
            adapter.avatarRequest.load(image).into(binding.ivImage)
        }
    }
}
