/*
 * Binds plain text messages into a message container around a TextLiner. Data that is not a
 * MessageItem is logged, and the row keeps only what the base bind set. Text color depends on
 * whether the message is the user's own. Text size comes from the emoji count when the model has
 * one and is otherwise computed from the message. A relayout is requested only when updateMessage
 * reports a real change in the text.
 */
package pdb.app.chat.message.holder

import pdb.app.base.R
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer

import unnamed.Logger
import unnamed.MessageModel
import unnamed.getColorCompat
import unnamed.getEmojiSize
import unnamed.getFullAllEmojiSize

/**
 * text message view holder
 */
internal class TextMessageViewHolder(
    private val textLiner: TextLiner,
    private val adapter: ChatMassageAdapter
) : BaseMessageViewHolder(
    MessageItemContainer(textLiner.context).apply {
        setContent(textLiner)
    },
    adapter
) {

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        // A wrong model type is logged as a warning instead of throwing, which leaves the previous
        // content in a reused row.
        if (data !is MessageModel.MessageItem) {
            Logger.w(
                "Chat",
                "Wrong type of $position: ${data.javaClass.name} -> $data"
            )
            return
        }

        textLiner.setTextColor(
            when {
                data.isMine -> itemContext.getColorCompat(R.color.solid_white_98)
                else -> itemContext.getColorCompat(R.color.gray_02)
            }
        )
        textLiner.setTextSize(
            when (val emojiCount = data.emojiCount) {
                null -> data.message.getFullAllEmojiSize()
                else -> emojiCount.getEmojiSize()
            }
        )
        // The main text can change height between binds, so the new size needs a new layout pass.
        if (textLiner.updateMessage(data)) {
            textLiner.requestLayout()
        }
    }
}
