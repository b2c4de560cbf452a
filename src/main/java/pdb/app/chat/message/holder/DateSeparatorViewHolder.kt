/*
 * Shows a centred gray date line as its own list row. The init block styles the text view once
 * when the holder is created, and each bind casts the item to a date separator and writes its
 * formatted date, so the adapter may bind only date separator items here.
 */
package pdb.app.chat.message.holder

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.message.ChatMassageAdapter
import unnamed.DateFormatter
import unnamed.MessageModel
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * The date line above the first message of a day.
 */
internal class DateSeparatorViewHolder(
    private val textView: PBDTextView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(textView, adapter) {

    init {
        textView.apply {
            textSize = 12f
            setTextColor(itemContext.getColorCompat(R.color.gray_04))
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val vPadding = 8.dpToPxRounded(itemContext)
            setPadding(0, vPadding, 0, vPadding)
        }
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        // This is a cast, not a check: any other MessageModel throws ClassCastException here.
        data as MessageModel.DateSeparator
        textView.text = DateFormatter.formatDate(data.date.time)
    }
}
