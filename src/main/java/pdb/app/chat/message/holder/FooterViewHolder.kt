/*
 * Renders the chat's closing line of text as a full-width, padded, centred row that is clickable
 * as a whole. Each bind casts the item to a footer and finds the first occurrence of its
 * highlighted substring in the text. It colours just that span, and shows plain text when there is
 * no highlight or the highlight isn't found.
 */
package pdb.app.chat.message.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.message.ChatMassageAdapter
import unnamed.MessageModel
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * The line of text at the end of the chat (an expired or closed chat); its highlighted part is
 * shown in green and clicks on the row go through the adapter's click path.
 */
internal class FooterViewHolder(
    private val textView: PBDTextView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(textView, adapter) {

    init {
        textView.apply {
            textSize = 14f
            setTextColor(itemContext.getColorCompat(R.color.gray_04))
            gravity = Gravity.CENTER
            val vPadding = 16.dpToPxRounded(itemContext)
            val hPadding = 24.dpToPxRounded(itemContext)
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setPadding(hPadding, vPadding, hPadding, vPadding)
            attachClickListener(this)
        }
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        data as MessageModel.Footer
        val highlighted = data.highlighted
        // Example: text "Chat closed. Start again" with highlight "Start again" gives start 13 and
        // a span from 13 to 24. A null, empty or absent highlight gives -1 and no span.
        val start = if (highlighted.isNullOrEmpty()) -1 else data.text.indexOf(highlighted)
        textView.text = if (start < 0) data.text else SpannableString(data.text).apply {
            // start is 0 or more only when highlighted was non-empty, so the !! below cannot fail.
            setSpan(
                ForegroundColorSpan(itemContext.getColorCompat(R.color.pbdgreen_04)),
                start, start + highlighted!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
