/*
 * Shows an award message by putting a compose-backed award view inside the standard message
 * container. After the base bind, the message is parsed and its gift, receiver and sender are
 * copied into the view's state.
 */
package pdb.app.chat.message.holder

import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.AwardMessage as AwardState
import unnamed.MessageModel
import unnamed.parseAwardMessage

class ChatAwardMessageHolder(
    view: ChatAwardMessageHolderView,
    private val adapter: ChatMassageAdapter
) : BaseMessageViewHolder(
    container = MessageItemContainer(view.context).also { it.setContent(view) },
    adapter = adapter
) {

    companion object {
        @JvmField
        val VIEW_TYPE = ChatMassageAdapter.MAX_CACHED_VIEWS
    }

    private val awardView = view

    init {
        attachClickListener(awardView)
        attachLongClickListener(awardView)
    }

    override fun bind(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bind(data, position, payloads)

        // When parsing yields null, the view keeps whatever state it had before.
        parseAwardMessage((data as MessageModel.Item).message)?.let {
            awardView.state = AwardState(gift = it.gift, receiver = it.receiver, sender = it.sender)
        }
    }
}
