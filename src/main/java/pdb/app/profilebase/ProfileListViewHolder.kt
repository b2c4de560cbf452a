/*
 * Binds a profile list row by handing the ProfileListsItem, the adapter's image loader and a
 * derived flag to ProfileListsBinder.
 */
package pdb.app.profilebase

import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemProfileListsBinding
import unnamed.ProfileItem
import unnamed.ProfileListsBinder
import unnamed.ProfileListsItem

class ProfileListViewHolder(
    private val binding: ItemProfileListsBinding,
    private val adapter: BaseAdapter<ProfileItem>
) : BaseViewHolder<ProfileItem>(binding.root, adapter) {

    init {
        // The row's taps are told by this id (the layout's root is contentLayout).
        binding.root.id = R.id.layoutItemProfileList
        binding.root.attachClickListener()
    }

    private val itemBinder = ProfileListsBinder(binding)

    override fun bindData(data: ProfileItem, position: Int) {
        (data as ProfileListsItem).let {
            // The flag is true only for a hot list with a non-empty description and no profiles; a
            // profileCount of 3, for example, makes it false.
            itemBinder.bind(it, adapter.imageLoader(), it.showHotLabel() && !it.desc().isNullOrEmpty() &&
                    it.profileCount() <= 0)
        }
    }
}
