/*
 * Wraps a banner view as a full-width list row and sends taps on both action labels to the
 * adapter's click path, wired once at creation. Each bind hands the banner item to the view to
 * fill.
 */
package pdb.app.chat.message.holder

import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.message.ChatMassageAdapter
import unnamed.MessageModel

/**
 * A banner row; its two actions' clicks go through the adapter's click path.
 */
internal class EmojiActionBannerHolder(
    private val view: EmojiActionBannerView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(view, adapter) {

    init {
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        attachClickListener(view.binding.tvAction)
        attachClickListener(view.binding.tvNegetiveAction)
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        // Any item other than an emoji banner throws ClassCastException here.
        view.bind(data as MessageModel.EmojiBanner)
    }
}
