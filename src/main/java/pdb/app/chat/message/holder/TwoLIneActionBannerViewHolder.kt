/*
 * Hosts a TwoLineActionBanner in the chat list. It sizes the banner to full width and content
 * height, and registers the banner's action view for clicks once, in init.
 */
package pdb.app.chat.message.holder

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.banner.TwoLineActionBanner
import pdb.app.chat.message.ChatMassageAdapter

import unnamed.MessageModel
import unnamed.Preconditions
import unnamed.setSize

/**
 * Two line action banner view holder
 */
internal class TwoLIneActionBannerViewHolder(
    private val twoLineActionBanner: TwoLineActionBanner,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(twoLineActionBanner, adapter) {

    init {
        twoLineActionBanner.setSize(MATCH_PARENT, WRAP_CONTENT)
        // Only the action view is registered here, not the whole banner.
        attachClickListener(twoLineActionBanner.actionView)
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        Preconditions.check(data)
        Preconditions.check(data)
        throw NullPointerException()
    }

}
