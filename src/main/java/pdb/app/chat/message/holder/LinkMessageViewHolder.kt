/*
 * Shows a message's text with a preview of its first link attachment below it. After the base
 * message binding, each bind takes the first attachment that is a link and fills title, site line
 * and image from it. With no link attachment, title and site get null, the image is hidden, and
 * the text still shows.
 */
package pdb.app.chat.message.holder

import android.net.Uri
import androidx.core.view.isVisible
import pdb.app.chat.databinding.ItemChatMessageLinkBinding
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.MessageModel
import unnamed.isLinkAttachment
import unnamed.setTextOrHide

/**
 * A message with a link: the text, and the link's preview (title, site, image) under it.
 */
internal class LinkMessageViewHolder(
    private val binding: ItemChatMessageLinkBinding,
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
        if (data !is MessageModel.MessageItem) return
        val message = data.message
        binding.tvContent.setTextOrHide(message.text)
        val link = message.attachments.firstOrNull { it.isLinkAttachment() }
        binding.tvTitle.setTextOrHide(link?.title)
        val url = link?.ogUrl ?: link?.titleLink
        binding.tvSubtitle.setTextOrHide(url?.let { Uri.parse(it).host ?: it })
        // The full image url comes first, with the thumbnail as fallback.
        val image = link?.imageUrl ?: link?.thumbUrl
        binding.ivLinkImage.isVisible = image != null
        if (image != null) {
            adapter.imageRequest.load(image).into(binding.ivLinkImage)
        }
    }
}
