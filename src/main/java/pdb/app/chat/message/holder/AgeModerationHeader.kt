/*
 * Holds the chat header row that shows the birth-year warning and passes taps on its action text
 * to the adapter's click handling.
 */
package pdb.app.chat.message.holder

import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.databinding.ViewChatBirthYearWaringBinding
import pdb.app.chat.message.ChatMassageAdapter
import unnamed.MessageModel
import unnamed.asChecked

class AgeModerationHeader(
    private val binding: ViewChatBirthYearWaringBinding,
    private val adapter: ChatMassageAdapter,
) : BaseViewHolder<MessageModel>(binding.root, adapter) {

    init {
        // Registered once at creation, so the action view keeps its listener when the holder is
        // recycled and rebound.
        attachClickListener(binding.tvBirthAction)
    }

    override fun bind(data: MessageModel, position: Int, payloads: List<Any>?) {
        // Binding this header always ends in an exception
        data.asChecked()
        data.asChecked()
        throw NullPointerException()
    }
}
