/*
 * Binds the header row at the top of a chat: it shows custom text, a bubbling or paper-plane
 * origin title, or hides itself.
 */
package pdb.app.chat.message.holder

import android.view.View
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.databinding.ChatMessageHeaderBinding
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.wording.R
import unnamed.MessageModel

class ChatHeader(private val binding: ChatMessageHeaderBinding, private val adapter: ChatMassageAdapter) :
    BaseViewHolder<MessageModel>(binding.root, adapter) {

    override fun bind(data: MessageModel, position: Int, payloads: List<Any>?) {
        val headerItem = data as MessageModel.Header

        // Cases are checked in order: a header with both text and a paper-plane flag shows the
        // text, and bubbling wins over paper plane.
        when {
            headerItem.text.isNullOrEmpty().not() -> {
                binding.tvHeader.visibility = View.VISIBLE
                binding.tvHeader.text = headerItem.text
            }

            headerItem.isFromBubbling -> {
                binding.tvHeader.visibility = View.VISIBLE
                binding.tvHeader.setText(R.string.chat_from_bubbling_title)
            }

            headerItem.isFromPaperPlane -> {
                binding.tvHeader.visibility = View.VISIBLE
                binding.tvHeader.setText(R.string.chat_from_paper_plane_title)
            }

            else -> {
                // GONE rather than INVISIBLE, so an empty header takes up no space.
                binding.tvHeader.visibility = View.GONE
            }
        }
    }
}
