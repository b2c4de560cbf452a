/*
 * Binds one list of mixed items, group members and the add and remove tiles, into the same member
 * cell. The diff callback treats two items as the same item when their Identifiable ids match. It
 * redraws an item when the old and new ones are not equal. Each bind takes the name, the role
 * label and the picture from the kind of item.
 */
package pdb.app.chat.groups

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.databinding.ItemGroupMemberBinding
import pdb.app.wording.R as WordingR
import unnamed.AddGroupMember
import unnamed.AddModeratorItem
import unnamed.GroupMemberItem
import unnamed.GroupRole
import unnamed.Identifiable

/**
 * A group's member grid: each member with its avatar, name and role label (owner, moderator), and
 * the add and remove tiles after them.
 */
class GroupMembersAdapter : BaseAsyncAdapter<Any>(object : DiffUtil.ItemCallback<Any>() {
    /**
     * When neither item is Identifiable, both sides are null, so any two such items count as the
     * same item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        (oldItem as? Identifiable)?.getId() == (newItem as? Identifiable)?.getId()

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}) {

    class ViewHolder(val binding: ItemGroupMemberBinding, private val adapter: GroupMembersAdapter) :
        BaseViewHolder<Any>(binding.root, adapter) {

        init {
            attachClickListener(binding.root)
        }

        override fun bindDataWithPayloads(item: Any, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(item, position, payloads)
            val context = binding.root.context
            val member = (item as? GroupMemberItem)?.member
            binding.tvName.text = member?.name
            // Only a member whose role is not the plain member role gets a label. A tile has no
            // member, so its name is cleared and its label is hidden.
            binding.tvLabel.visibility = if (member != null && member.role != GroupRole.Member.role) View.VISIBLE else View.GONE
            binding.tvLabel.text = when (member?.role) {
                GroupRole.Admin.role -> context.getString(WordingR.string.admin)
                GroupRole.Mod.role -> context.getString(WordingR.string.chat_group_mod_role)
                else -> null
            }
            // The two add tiles (AddGroupMember, AddModeratorItem) show the plus icon. Any other
            // item that is not a member, such as the remove tile, shows the minus icon.
            when (item) {
                is GroupMemberItem -> adapter.imageLoader().load(member?.cover).into(binding.ivCover)
                is AddGroupMember, is AddModeratorItem -> binding.ivCover.setImageResource(BaseR.drawable.ic_plus_32)
                else -> binding.ivCover.setImageResource(BaseR.drawable.ic_remove_minus)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        ViewHolder(ItemGroupMemberBinding.inflate(layoutInflater, parent, false), this)
}
