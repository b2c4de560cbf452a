/*
 * Binds Collection items to list rows using one of two row layouts, chosen for the whole adapter
 * by the constructor flag. Both holders show the title, a pluralised item count and the
 * description, and the author variant also loads the author's cover image into a rounded view.
 * Each holder registers its row root for clicks through attachClickListener in its init block.
 */
package pdb.app.user

import android.view.View
import android.view.ViewGroup

import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.repo.collections.Collection
import pdb.app.user.databinding.ItemUserCollectionFolderBinding
import pdb.app.user.databinding.ItemUserCollectionFolderWithAuthorBinding
import pdb.app.wording.R
import unnamed.formatCount
import unnamed.roundCornersDp

class UserCollectionFolderAdapter(val showAuthor: Boolean): BaseAdapter<Collection>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Collection> {
        // The flag is fixed at construction and viewType is ignored, so every row in one adapter
        // uses the same layout.
        return if (showAuthor) {
            ViewHolderWithAuthor(ItemUserCollectionFolderWithAuthorBinding.inflate(layoutInflater(), parent, false), this)
        } else {
            ViewHolder(ItemUserCollectionFolderBinding.inflate(layoutInflater(), parent, false), this)
        }
    }

    class ViewHolderWithAuthor(val binding: ItemUserCollectionFolderWithAuthorBinding, val folderAdapter: UserCollectionFolderAdapter): BaseViewHolder<Collection>(binding.root, folderAdapter) {
        init {
            binding.ivCover.roundCornersDp(-1)
            attachClickListener(binding.root)
        }

        override fun bind(data: Collection, position: Int) {
            binding.tvName.text = data.title
            // The raw count picks the plural form and the formatted count is the number shown, so
            // the wording still follows the true count.
            binding.tvCountInfo.text = itemContext.resources.getQuantityString(
                R.plurals.x_items,
                data.itemCount(),
                data.itemCount().formatCount()
            )
            // author is nullable, so the loader can be given a null URL when the collection has no
            // author.
            folderAdapter.imageLoader().load(data.author?.coverUrl()).into(binding.ivCover)
            // The dot is hidden for an empty description so no stray dot appears beside blank
            // text; the text is still assigned so a recycled row drops its previous description.
            binding.dot.visibility = if (data.description.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvDesc.text = data.description
        }
    }

    /**
     * The adapter is passed only to the base class, since this layout loads no image and needs no
     * loader.
     */
    class ViewHolder(val binding: ItemUserCollectionFolderBinding, adapter: UserCollectionFolderAdapter): BaseViewHolder<Collection>(binding.root, adapter) {
        init {
            attachClickListener(binding.root)
        }

        override fun bind(data: Collection, position: Int) {
            binding.tvName.text = data.title
            binding.tvCountInfo.text = itemContext.resources.getQuantityString(
                R.plurals.x_items,
                data.itemCount(),
                data.itemCount().formatCount()
            )
            binding.dot.visibility = if (data.description.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvDesc.text = data.description
        }
    }
}
