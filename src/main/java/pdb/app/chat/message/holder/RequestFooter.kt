/*
 * Renders a centered footer line of green, medium-weight 16sp text. Its style is fixed once in
 * init, and only the text changes per bind.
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

import unnamed.MessageModel
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * Request footer
 */
internal class RequestFooter(
    private val textView: PBDTextView,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(textView, adapter) {

    init {
        textView.apply {
            textSize = 16f
            setFontWeight(500)
            setTextColor(itemContext.getColorCompat(R.color.pbdgreen_04))
            gravity = Gravity.CENTER

            val vPadding = 16.dpToPxRounded(itemContext)
            val hPadding = 24.dpToPxRounded(itemContext)

            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // The padding is 24dp horizontally and 16dp vertically, converted once at creation.
            setPadding(hPadding, vPadding, hPadding, vPadding)
        }
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        // This is an unchecked cast, so binding any model other than Footer throws
        // ClassCastException.
        data as MessageModel.Footer
        textView.text = data.text
    }

}
