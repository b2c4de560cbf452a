package pdb.app.chat.widgets

import android.view.Gravity
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import unnamed.DisplayUtils

/**
 * The row of quick emojis over the chat input: each cell is one emoji, which a tap inserts into
 * the input (the panel's item click listener).
 */
class QuickEmojiAdapter : BaseAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> =
        ViewHolder(PBDTextView(context), this)

    fun setEmojis(emojis: List<String>) = replaceItems(emojis)

    fun updateEmojis(emojis: List<String>) = setEmojis(emojis)

    /** Fills the row with the default emojis unless it holds some already. */
    fun populateEmojis() {
        if (itemCount == 0) setEmojis(DEFAULT_EMOJIS)
    }

    class ViewHolder(private val textView: PBDTextView, adapter: QuickEmojiAdapter) :
        BaseViewHolder<String>(textView, adapter) {

        init {
            textView.setTextSize(24f)
            textView.gravity = Gravity.CENTER
            val padding = DisplayUtils.dpToPxSystemRounded(6)
            textView.setPadding(padding, 0, padding, 0)
            attachClickListener(textView)
        }

        override fun bindDataWithPayloads(data: String, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)
            textView.text = data
        }
    }

    companion object {
        private val DEFAULT_EMOJIS = listOf("😂", "❤️", "😍", "🥺", "😭", "👍", "🔥", "🙏")
    }
}
