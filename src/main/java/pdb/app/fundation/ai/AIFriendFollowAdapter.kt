/*
 * Lists AI friends as tappable rows, each showing a cover, a name and an optional language line.
 * Each ViewHolder reads its item back from the adapter by position. A tap on the follow area opens
 * the post composer with that AI friend pre-mentioned, and a tap anywhere else opens the AI
 * friend's page. When disableInnerClick is set, only the base click handling runs. onFollowChanged
 * lets the screen push follow updates into rows that are already bound.
 */
package pdb.app.fundation.ai

import android.view.View
import android.view.ViewGroup
import pdb.app.base.router.Mention
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.fundation.databinding.ItemAiFriendsFollowBinding
import pdb.app.repo.ai.AIFriendBean
import unnamed.AdapterItem
import unnamed.AiAuthor
import unnamed.FollowEvent
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

class AIFriendFollowAdapter(
    val disableInnerClick: Boolean = false
) : BaseAdapter<AdapterItem>() {

    class ViewHolder(
        private val binding: ItemAiFriendsFollowBinding,
        private val adapter: AIFriendFollowAdapter,
    ) : BaseViewHolder<AdapterItem>(binding.root, adapter) {
        init {
            binding.ivCover.roundCornersDefault()
            attachClickListener(binding.root)
            // 关注按钮
            attachClickListener(binding.followLayout)
            binding.followLayout.roundCornersDefault()
        }

        override fun onItemClick(v: View, position: Int) {
            super.onItemClick(v, position)
            // The super call has already run at this point, so the flag only stops the routing
            // below and not the base click handling.
            if (adapter.disableInnerClick) {
                return
            }
            when (v.id) {
                binding.followLayout.id -> {
                    (adapter.getItemAt(position) as? AIFriendBean)?.let {
                        Router.toCreatePost(
                            null,
                            null,
                            null,
                            null,
                            mentions = listOf(
                                Mention(
                                    id = it.id,
                                    name = it.name,
                                    type = "AIFriend",
                                    coverUrl = it.coverURL,
                                )
                            )
                        )
                    }
                }

                else -> (adapter.getItemAt(position) as? AIFriendBean)?.let {
                    Router.toAIFriend(it.id)
                }
            }
        }

        override fun bindDataWithPayloads(data: AdapterItem, position: Int, payloads: MutableList<Any>?) {
            // Precondition: every item in this adapter is an AiAuthor. The hard cast fails on any
            // other type.
            val item  = data as AiAuthor
            adapter.glide.load(item.coverURL).into(binding.ivCover)
            binding.tvName.text = item.name
            binding.tvDesc.setTextOrHide(item.language?.name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> = ViewHolder(
        ItemAiFriendsFollowBinding.inflate(
            layoutInflater,
            parent,
            false
        ), this
    )

    fun onFollowChanged(event: FollowEvent) {
        // Every position is scanned and every matching id is updated, so duplicate entries for one
        // AI friend all change. The item is changed in place, and notifyItemChanged is what makes
        // the row bind again.
        for (position in indices) {
            val item = getItemAt(position) as? AiAuthor
            if (item != null && event.id == item.id) {
                item.isFollowed = event.followed
                notifyItemChanged(position)
            }
        }
    }
}
