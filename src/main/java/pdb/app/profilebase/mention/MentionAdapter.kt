/*
 * Shows a grid of users, each with a cover image and a name. Async diffing treats two items as the
 * same user when their ids match and redraws one only when its name or cover URL changes. Each
 * ViewHolder keeps a reference to the adapter so it can load the cover through the adapter's image
 * loader.
 */
package pdb.app.profilebase.mention

import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil

import pdb.app.base.R
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.repo.databinding.ItemMentionUserGridBinding
import pdb.app.repo.user.UserItem

import unnamed.roundCornersDefault

class MentionAdapter :
    BaseAsyncAdapter<UserItem>(object : DiffUtil.ItemCallback<UserItem>() {
        override fun areItemsTheSame(oldItem: UserItem, newItem: UserItem) =
            oldItem.id == newItem.id

        /**
         * Only the name and cover URL are compared, so changes to any other field of a UserItem do
         * not trigger a rebind.
         */
        override fun areContentsTheSame(oldItem: UserItem, newItem: UserItem) =
            oldItem.name() == newItem.name() &&
                    oldItem.coverUrl() == newItem.coverUrl()

    }) {
    class ViewHolder(val binding: ItemMentionUserGridBinding, val adapter: MentionAdapter) :
        BaseViewHolder<UserItem>(binding.root, adapter) {

        init {
            attachClickListener(binding.root)
            binding.ivCover.roundCornersDefault()
            // A border drawable is laid over the rounded cover as its foreground.
            binding.ivCover.foreground =
                AppCompatResources.getDrawable(itemContext, R.drawable.border_cirder)
        }

        /**
         * Payloads are ignored, so every bind sets both the cover and the name.
         */
        override fun bindDataWithPayloads(data: UserItem, position: Int, payloads: MutableList<Any>?) {
            with(binding) {
                adapter.imageLoader().load(data.coverUrl()).into(ivCover)
                tvUsername.text = data.name()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UserItem> {
        val v = ItemMentionUserGridBinding.inflate(
            layoutInflater(),
            parent,
            false
        )
        // The holder gets this adapter so that binding can reach imageLoader().
        return ViewHolder(v, this)
    }

}
