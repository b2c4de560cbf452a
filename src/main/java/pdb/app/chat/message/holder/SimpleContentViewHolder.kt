/*
 * Binds a system-style content row: a SimpleContentView with 24dp margins above and below. The
 * text is green when the model's color is "green" and gray otherwise. The action button's click
 * listener is attached only on the bind that creates the button, so a reused holder does not
 * attach it again.
 */
package pdb.app.chat.message.holder

import androidx.recyclerview.widget.RecyclerView

import pdb.app.base.R
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.message.ChatMassageAdapter

import unnamed.MessageModel
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

/**
 * Casual content view holder
 */
internal class SimpleContentViewHolder(
    private val contentView: SimpleContentView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(contentView, adapter) {

    init {
        contentView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = 24.dpToPxSystemRounded()
            topMargin = 24.dpToPxSystemRounded()
        }
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        data as MessageModel.MessageContent
        // Any other color value, including null, gives gray.
        contentView.textView.setTextColor(if (data.color == "green")
            itemContext.getColorCompat(R.color.pbdgreen_04)
        else
            itemContext.getColorCompat(R.color.gray_04)
        )
        contentView.textView.text = data.text
        // showAction returns a view only on the bind that creates the button, so later binds skip
        // the let block.
        contentView.showAction(data.action)?.let { attachClickListener(it) }
    }

}
