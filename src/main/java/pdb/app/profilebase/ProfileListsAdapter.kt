/*
 * Shows a single row type: every item becomes a ProfileListViewHolder, so each item must be a
 * ProfileListsItem or its bind throws.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemProfileListsBinding
import unnamed.ProfileItem

class ProfileListsAdapter : BaseAdapter<ProfileItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileItem> {
        return ProfileListViewHolder(ItemProfileListsBinding.inflate(layoutInflater, parent, false), this)
    }
}
