/*
 * Shows a fixed, localized "unknown message" text inside the standard message container, whatever
 * model is bound.
 */
package pdb.app.chat.message.holder

import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import pdb.app.wording.R

import unnamed.MessageModel

/**
 * Unknown message view holder
 */
internal class UnknownMessageViewHolder(
    private val textView: PBDTextView,
    private val adapter: ChatMassageAdapter
) : BaseMessageViewHolder(
    MessageItemContainer(textView.context).apply {
        setContent(textView)
    },
    adapter
) {

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        // Nothing from the model is read here, so every bind shows the same text.
        textView.setText(R.string.inbox_unknown_message)
    }

}
