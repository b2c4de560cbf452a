/*
 * Feeds a RecyclerView of new-chat entries that mixes per-person request items with three fixed
 * entries: contacts, bubbling and a bubbling hint. getItemViewType maps each item to a type
 * constant, onCreateViewHolder builds the holder for that type, and each holder's
 * bindDataWithPayloads forwards to its own bind method, turning null payloads into an empty list.
 * List changes are compared with the DiffUtil callback handed to the base adapter. Each holder
 * attaches the adapter's click handling to its root view and sets its own RecyclerView layout
 * params.
 */
package pdb.app.inbox.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import pdb.app.base.R
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.inbox.databinding.ItemInboxBubbilingHintBinding
import pdb.app.inbox.databinding.ItemInboxNewRequestBinding
import pdb.app.wording.R as WordingR
import unnamed.InboxNewChatItem
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.roundCornersDp

class InboxNewChatsAdapter :
    BaseAsyncAdapter<InboxNewChatItem>(object : DiffUtil.ItemCallback<InboxNewChatItem>() {
        override fun areItemsTheSame(oldItem: InboxNewChatItem, newItem: InboxNewChatItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: InboxNewChatItem, newItem: InboxNewChatItem): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ITEM_REQUEST -> ItemInboxNewRequestBinding.inflate(layoutInflater, parent, false)
            .let { RequestViewHolder(it, this) }

        ITEM_CONTACTS -> TextCover(context).let { ContactsViewHolder(it, this) }
        ITEM_BUBBLING -> TextCover(context).let { BubblingViewHolder(it, this) }
        ITEM_BUBBLING_HINT -> ItemInboxBubbilingHintBinding.inflate(layoutInflater, parent, false)
            .let {
                BubblingHintViewHolder(it, this)
            }

        else -> throw RuntimeException("Unknown viewType($viewType) for InboxNewChatsAdapter")
    }

    // This when has no else branch, so it must cover every kind of InboxNewChatItem. Adding a new
    // kind needs a type constant here and a holder in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is InboxNewChatItem.Request -> ITEM_REQUEST
        InboxNewChatItem.Contacts -> ITEM_CONTACTS
        InboxNewChatItem.Bubbling -> ITEM_BUBBLING
        InboxNewChatItem.BubblingHint -> ITEM_BUBBLING_HINT
    }

    class RequestViewHolder(
        private val binding: ItemInboxNewRequestBinding,
        adapter: InboxNewChatsAdapter
    ) :
        BaseViewHolder<InboxNewChatItem>(binding.root, adapter) {
        init {
            attachClickListener(binding.root)
            binding.ivCover.roundCornersDefault()
            binding.badgeView.updateBadge(
                itemContext.getColorCompat(R.color.sematic_notification),
                itemContext.getColorCompat(R.color.white),
            )
            // The layout params are replaced after inflation, so the row wraps its content with
            // 12dp side margins and a 2dp top gap.
            binding.root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 12.dpToPxSystemRounded()
                marginEnd = 12.dpToPxSystemRounded()
                topMargin = 2.dpToPxSystemRounded()
            }
        }

        override fun bindDataWithPayloads(
            data: InboxNewChatItem,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            bindRequest(data, position, payloads.orEmpty())
        }

        fun bindRequest(
            data: InboxNewChatItem,
            position: Int,
            payloads: List<Any>
        ) {
            // If the holder gets anything other than a Request, it returns without binding and the
            // previous content stays in place.
            val request = data as? InboxNewChatItem.Request ?: return
            binding.tvName.text = request.name
            // The default avatar shows while the cover loads.
            Glide.with(binding.ivCover).load(request.coverUrl)
                .placeholder(R.drawable.ic_default_avatar).into(binding.ivCover)
            binding.viewOnline.apply {
                // The online indicator shows only for online requests; for the others it is hidden
                // and takes up no space.
                isVisible = request.online
            }
        }
    }

    class ContactsViewHolder(
        private val cover: TextCover,
        adapter: InboxNewChatsAdapter
    ) : BaseViewHolder<InboxNewChatItem>(cover, adapter) {

        init {
            attachClickListener(cover)
            cover.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 12.dpToPxSystemRounded()
                marginEnd = 12.dpToPxSystemRounded()
                topMargin = 2.dpToPxSystemRounded()
            }

            // The glyph view gets the default rounded corners and the contacts background
            // drawable; its glyph and the name are set at bind time.
            cover.textView.roundCornersDefault()
            cover.textView.setBackgroundResource(pdb.app.inbox.R.drawable.bg_inbox_contacts)
        }

        override fun bindDataWithPayloads(
            data: InboxNewChatItem,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            bindContacts(data, position, payloads.orEmpty())
        }

        fun bindContacts(
            data: InboxNewChatItem,
            position: Int,
            payloads: List<Any>
        ) {
            // The contacts content is fixed: every bind sets the same glyph and the same localized
            // label, whatever the item.
            cover.textView.text = "\ud83d\ude3c"
            cover.tvName.text = itemContext.getText(pdb.app.wording.R.string.contacts)
        }
    }

    class BubblingViewHolder(
        private val cover: TextCover,
        adapter: InboxNewChatsAdapter
    ) : BaseViewHolder<InboxNewChatItem>(cover, adapter) {

        init {
            attachClickListener(cover)
            cover.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 12.dpToPxSystemRounded()
                marginEnd = 12.dpToPxSystemRounded()
                topMargin = 2.dpToPxSystemRounded()
            }

            cover.textView.roundCornersDefault()
            // A border drawable is drawn as the foreground, on top of the glyph, so the view's
            // background stays as it is.
            cover.textView.foreground =
                ContextCompat.getDrawable(itemContext, R.drawable.border_cirder)
        }

        override fun bindDataWithPayloads(
            data: InboxNewChatItem,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            bindCover(data, position, payloads.orEmpty())
        }

        fun bindCover(
            data: InboxNewChatItem,
            position: Int,
            payloads: List<Any>
        ) {
            // Like the contacts row, this row ignores the bound item and always shows fixed text.
            cover.textView.text = "\ud83d\udc23"
            cover.tvName.text = "???"
        }
    }

    class BubblingHintViewHolder(
        private val binding: ItemInboxBubbilingHintBinding,
        adapter: InboxNewChatsAdapter
    ) : BaseViewHolder<InboxNewChatItem>(binding.root, adapter) {

        init {
            attachClickListener(binding.root)
            binding.root.roundCornersDp(12)
            // Unlike the other rows, the hint row wraps its width but has a fixed 60dp height,
            // with only a 2dp top gap and no side margins.
            binding.root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                60.dpToPxSystemRounded()
            ).apply {
                topMargin = 2.dpToPxSystemRounded()
            }
        }

        override fun bindDataWithPayloads(data: InboxNewChatItem, position: Int, payloads: MutableList<Any>?) {
            bindHint(data, position, payloads.orEmpty())
        }

        fun bindHint(data: InboxNewChatItem, position: Int, payloads: List<Any>) {
            binding.tvTitle.setText(WordingR.string.inbox_bubbling_hint_title)
            binding.tvSubtitle.setText(WordingR.string.inbox_bubbling_hint_subtitle)
        }
    }

    companion object {
        /**
         * The request type uses 0, while the fixed entries count down from Int.MAX_VALUE, so their
         * type ids stay apart from the request type.
         */
        const val ITEM_REQUEST = 0
        const val ITEM_CONTACTS = Int.MAX_VALUE
        const val ITEM_BUBBLING = Int.MAX_VALUE - 1
        const val ITEM_BUBBLING_HINT = Int.MAX_VALUE - 2
    }
}
