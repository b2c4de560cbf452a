/*
 * Shows a small, end-aligned read-status line in the chat list. init fixes the view's size,
 * padding, id and click wiring once. bindData then sets the text and chooses its color from
 * whether the model has a read receipt.
 */
package pdb.app.chat.message.holder

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import pdb.app.base.R
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.R as ChatR
import pdb.app.chat.message.ChatMassageAdapter

import unnamed.Analytics
import unnamed.MessageModel
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

/**
 * Read tips view holder
 */
internal class ReadTipsViewHolder(
    private val textView: PBDTextView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(textView, adapter) {

    init {
        textView.apply {
            setTextSize(10f)
            setTextColor(itemContext.getColorCompat(R.color.gray_04))
            gravity = Gravity.END
            id = ChatR.id.tvReadTips
            // Makes the whole status line clickable through the base holder's click handling.
            attachClickListener(textView)
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Sets 12dp start, end and bottom padding and 4dp top padding, though the end padding
            // uses the system dp conversion instead of the context one.
            setPadding(
                12.dpToPxRounded(itemContext),
                4.dpToPxRounded(itemContext),
                12.dpToPxSystemRounded(),
                12.dpToPxRounded(itemContext)
            )
        }
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        data as MessageModel.ReadTips
        textView.text = data.text
        // With a read receipt the line is gray. Without one it uses the premium color and logs a
        // prompt-shown event on every such bind, so rebinding the same row logs the event again.
        textView.setTextColor(if (data.hasReadReceipt)
            itemContext.getColorCompat(R.color.gray_05)
        else {
            Analytics.logEvent("readReceiptPromptShow")
            itemContext.getColorCompat(R.color.premium_main)
        })
    }

}
