/*
 * Wraps the load header view as a full-width row and sends taps on its retry line, not on the
 * whole row, to the adapter's click path. Each bind casts the item to a load header and passes its
 * state to the view.
 */
package pdb.app.chat.message.holder

import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.message.ChatMassageAdapter
import unnamed.MessageModel

/**
 * The load header row; a tap on its retry line goes through the adapter's click path.
 */
internal class LoadHeaderViewHolder(
    private val view: LoadHeaderView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(view, adapter) {

    init {
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        attachClickListener(view.retryView)
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        data as MessageModel.LoadHeader
        view.setState(data.state)
    }
}
