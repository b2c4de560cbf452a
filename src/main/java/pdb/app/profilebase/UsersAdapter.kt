/*
 * Shows a list of users, choosing a row layout per item: AiAuthor items get AIViewHolder and all
 * others get ViewHolder. The constructor flags decide which follow and chat controls a ViewHolder
 * shows, whether tapping a row opens the user, the cover size, and whether online state is bound.
 * onRelationEvent updates the stored item's relation state and notifies with the
 * FOLLOW_LAYOUT_UPDATE payload, so ViewHolder rebinds only its follow and chat controls. All
 * ViewHolders share viewPool, taking post image views from it and returning them through
 * imagesContainer.
 */
package pdb.app.profilebase

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.common.UserContext
import pdb.app.fundation.databinding.ItemAiFriendsFollowBinding
import pdb.app.profilebase.databinding.ItemUserBinding
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.user.UserItem
import unnamed.AiAuthor
import unnamed.RelationEvent
import unnamed.setPronoun
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.UserFlags
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.withAlpha

class UsersAdapter constructor(
    val showFollow: Boolean = false, 
    val routeToUser: Boolean = true,
    val resizeCoverSize: Int? = null,
    private val enableChatEntrance: Boolean = true,
    private val bindOnlineTime: Boolean = true,
    var chatSource : String? = null,
    var onlyShowMBTI: Boolean = false,
    var disableInnerClick: Boolean = false,
) : BaseAdapter<UserItem>() {

    companion object {
        // View type for AI friend rows
        private const val CHILD_TAG = 1
        // Payload that only refreshes the follow/relation state of a row
        private const val FOLLOW_LAYOUT_UPDATE = 1
    }

    /**
     * Keeps up to 10 released PDBImageViews for every ViewHolder of this adapter; acquire returns
     * null when the pool is empty, and release returns false once 10 are held.
     */
    private val viewPool = Pools.SimplePool<PDBImageView>(10)

    /**
     * viewType comes from getItemViewType, and any value other than CHILD_TAG gets the regular
     * user row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UserItem> {
        if (viewType == CHILD_TAG) {
            return AIViewHolder(ItemAiFriendsFollowBinding.inflate(layoutInflater, parent, false), this)
        }
        return ViewHolder(ItemUserBinding.inflate(layoutInflater, parent, false), this)
    }

    /**
     * For example, an AiAuthor at position 3 returns 1 and is given an AIViewHolder, while any
     * other UserItem returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (getItem(position) is AiAuthor) {
            return CHILD_TAG
        }
        return 0
    }

    class AIViewHolder(
        private val binding: ItemAiFriendsFollowBinding,
        private val adapter: UsersAdapter
    ) : BaseViewHolder<UserItem>(binding.root, adapter) {
        init {
            binding.ivCover.roundCornersDefault()
            attachClickListener(binding.root)
            binding.followLayout.roundCornersDefault()
        }

        /**
         * Payloads are ignored, so every bind reloads the cover, name and language; the follow
         * control is hidden while disableInnerClick is set.
         */
        override fun bindDataWithPayloads(
            data: UserItem,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            val aiAuthor = data as AiAuthor
            binding.followLayout.isVisible = !adapter.disableInnerClick
            adapter.imageLoader().load(aiAuthor.coverURL).into(binding.ivCover)
            binding.tvName.text = aiAuthor.name
            binding.tvDesc.setTextOrHide(aiAuthor.language?.name)
        }

        /**
         * A click on followLayout stops after the base handler; any other click routes only when
         * the item at that position is an AIFriendBean.
         */
        override fun onItemClick(view: View, position: Int) {
            super.onItemClick(view, position)
            if (view.id == pdb.app.fundation.R.id.followLayout) {
                return
            }
            val item = adapter.itemAt(position)
            if (item is AIFriendBean) {
                Router.toAIFriend(item.id)
            }
        }
    }

    class ViewHolder(
        private val binding: ItemUserBinding,
        private val adapter: UsersAdapter
    ) : BaseViewHolder<UserItem>(binding.root, adapter) {

        /**
         * Lazy, so the Glide request is built once per holder on first bind and reused for each
         * later cover load.
         */
        private val glideRequest: RequestBuilder<Drawable> by lazy {
            Glide.with(binding.root).asDrawable().placeholder(R.color.gray_03)
        }

        init {
            attachClickListener(binding.root)
            attachClickListener(binding.userStateView)
            attachClickListener(binding.ivChat)
            attachClickListener(binding.ivFollowChatState)
            binding.tvDesc.roundCornersDp(3)
            // Runs once at creation: a resizeCoverSize of 120 makes the cover a 120 by 120 pixel
            // square.
            adapter.resizeCoverSize?.let { resizeTo ->
                binding.ivCover.updateLayoutParams {
                    width = resizeTo
                    height = resizeTo
                }
            }
        }

        /**
         * Only the row root with id layoutItemUser routes, and only when routeToUser is on; clicks
         * on the other attached views do nothing in this override.
         */
        override fun onItemClick(view: View, position: Int) {
            if (view.id == pdb.app.profilebase.R.id.layoutItemUser && adapter.routeToUser) {
                val user = adapter.getItem(position)
                Router.toUser(user.id)
            }
        }

        override fun bindDataWithPayloads(data: UserItem, position: Int, payloads: MutableList<Any>?) {
            val otherBlockMeOrIBlockOther = UserContext.isBlocked(data.id)
            // When either side blocks the other, or inner clicks are disabled, the controls get
            // "enemies" instead of the item's blockStatus.
            val chatSource = if (otherBlockMeOrIBlockOther || adapter.disableInnerClick) "enemies" else data.blockStatus()

            // This part runs on every bind, payload-only ones included, so follow state stays
            // current. With showFollow and inner clicks on, userStateView and ivChat are used;
            // otherwise only the compact ivFollowChatState is shown.
            if (adapter.showFollow && !adapter.disableInnerClick) {
                binding.userStateView.isVisible = !otherBlockMeOrIBlockOther
                binding.userStateView.updateFollowStatus(data.followStatus(), chatSource)
                binding.ivChat.isVisible = data.showChatIcon() && adapter.enableChatEntrance && !otherBlockMeOrIBlockOther
            } else {
                binding.ivFollowChatState.followingShowChat = data.showChatIcon()
                binding.ivFollowChatState.updateFollowState(data.followStatus(), chatSource)
                binding.userStateView.isVisible = false
                binding.ivChat.isVisible = false
            }

            // A relation-only payload needs no rebind of the rest of the row
            if (payloads?.firstOrNull() != FOLLOW_LAYOUT_UPDATE) {
                // Only the first payload is checked; a full bind with null or empty payloads gives
                // null here, so the whole row is rebound.
                binding.tvMBTI.setPronoun(null)
                // The relation type is passed only when its shown flag is true, otherwise null,
                // while the link is passed either way.
                binding.tvMBTI.setPronounText(data.compatibilityRelation()?.type.takeIf { data.compatibilityRelation()?.shown == true }, data.compatibilityRelation()?.link)
                // onlyShowMBTI limits the label to mbti instead of the full personalities text.
                binding.tvMBTI.setTextEmptyGone(
                    if (adapter.onlyShowMBTI) 
                        data.mbti()
                    else
                        data.personalities())

                glideRequest.load(data.coverUrl()).placeholder(R.drawable.ic_default_avatar).into(binding.ivCover.cover)

                binding.ivCover.hasVoice = UserFlags.hasVoice(data)
                binding.usernameView.bindBasicItem(data)

                // When bindOnlineTime is false, viewOnline is never set here and keeps whatever
                // visibility it already had.
                if (adapter.bindOnlineTime) {
                    binding.viewOnline.isVisible = UserFlags.isOnline(data)
                }
                // These lambdas let the container take image views from the shared pool and hand
                // them back; released views that are not PDBImageView are dropped.
                binding.imagesContainer.setImages(
                    data.latestPostImages(), adapter.imageLoader(),
                    { adapter.viewPool.acquire() },
                    { view: View -> (view as? PDBImageView)?.let { adapter.viewPool.release(it) } })

                val userBehaviour = data.behaviour()
                val prompt= userBehaviour?.prompt
                // Every branch sets background, text color and start padding, because a recycled
                // holder would otherwise keep the previous row's style. A missing or empty prompt
                // shows the bio in gray with no start padding; a prompt gets a faint green
                // background and 4dp start padding only when isCommon is true.
                if (prompt.isNullOrEmpty()) {
                    binding.tvDesc.setTextOrHide(data.bio())
                    binding.tvDesc.background = null
                    binding.tvDesc.setTextColor(getColorCompat(itemContext, R.color.gray_04))
                    binding.tvDesc.setPadding(0, binding.tvDesc.paddingTop, binding.tvDesc.paddingRight, binding.tvDesc.paddingBottom)
                } else {
                    binding.tvDesc.setTextOrHide(prompt)
                    if (data.behaviour()?.isCommon == true) {
                        binding.tvDesc.setBackgroundColor(getColorCompat(itemContext, R.color.pbdgreen_04).withAlpha(0.05f))
                        binding.tvDesc.setTextColor(getColorCompat(itemContext, R.color.pbdgreen_05))
                        binding.tvDesc.setPadding(4.dpToPxSystemRounded(), binding.tvDesc.paddingTop, binding.tvDesc.paddingRight, binding.tvDesc.paddingBottom)
                    } else {
                        binding.tvDesc.background = null
                        binding.tvDesc.setTextColor(getColorCompat(itemContext, R.color.gray_04))
                        binding.tvDesc.setPadding(0, binding.tvDesc.paddingTop, binding.tvDesc.paddingRight, binding.tvDesc.paddingBottom)
                    }
                }
            }
        }
    }

    /**
     * The event position may be stale, and a null item there also triggers the search. For
     * example, with the position at 2 but the user now at 5, itemAt(2) does not match, the search
     * returns 5, and row 5 is updated. If no row has the id, nothing happens.
     */
    fun onRelationEvent(event: RelationEvent) {
        if (itemAt(event.position)?.id != event.userId) {
            val index = (0 until itemCount).firstOrNull { itemAt(it)?.id == event.userId }
            index?.let {
                getItem(it).updateRelationState(event.relationState, null)
                notifyItemChanged(it, FOLLOW_LAYOUT_UPDATE)
            }
        } else {
            // The payload makes the bind redo only the follow and chat controls and skip the rest
            // of the row.
            getItem(event.position).updateRelationState(event.relationState, null)
            notifyItemChanged(event.position, FOLLOW_LAYOUT_UPDATE)
        }
    }

}
