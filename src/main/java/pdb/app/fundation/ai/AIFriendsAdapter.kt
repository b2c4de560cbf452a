/*
 * Shows AI friends as cards through an async, diffed adapter, plus an optional "add" tile. Both
 * getItemViewType and onCreateViewHolder must agree on the add tile's type. AddAiFriendItem maps
 * to Int.MIN_VALUE and everything else maps to type 0. The diff callback matches AiAuthor items by
 * id and redraws them when follow state, follower count, name or cover change. Card taps open the
 * edit screen or the profile, and a tile tap goes to the owner's child click listener. The
 * enableFollow and fillFollowBGStyle flags choose how the follow button is drawn.
 */
package pdb.app.fundation.ai

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.fundation.R
import pdb.app.fundation.databinding.ItemAddAiFriendBinding
import pdb.app.fundation.databinding.ItemAiFriendBinding
import pdb.app.repo.ai.AIFriendBean
import unnamed.AdapterItem
import unnamed.AddAiFriendItem
import unnamed.AiAuthor
import unnamed.FollowEvent
import unnamed.IconSpan
import unnamed.dp
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.loadWithBlur
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import pdb.app.base.R as AppResR
import pdb.app.wording.R as WordingR

class AIFriendsAdapter(
    val enableFollow: Boolean = true,
    val fillFollowBGStyle: Boolean = false,
) : BaseAsyncAdapter<AdapterItem>(
    object : DiffUtil.ItemCallback<AdapterItem>() {
        /**
         * Two AiAuthor items count as the same row when their ids match. An AiAuthor is never
         * matched to an item of another type.
         */
        override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
            when (oldItem) {
                is AddAiFriendItem -> oldItem == newItem
                is AiAuthor -> oldItem.id == (newItem as? AiAuthor)?.id
                else -> false
            }

        /**
         * DiffUtil calls this only after areItemsTheSame returned true. That is why the cast of
         * newItem to AiAuthor matches the type of oldItem.
         */
        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
            when (oldItem) {
                is AddAiFriendItem -> oldItem == newItem
                is AiAuthor -> {
                    oldItem.isFollowed == (newItem as AiAuthor).isFollowed &&
                        oldItem.followerCount == newItem.followerCount &&
                        oldItem.name == newItem.name &&
                        oldItem.coverURL == newItem.coverURL
                }
                else -> false
            }
    }
) {

    class AIFriendViewHolder(
        private val binding: ItemAiFriendBinding,
        private val adapter: AIFriendsAdapter
    ) : BaseViewHolder<AdapterItem>(binding.root, adapter) {

        init {
            binding.ivCover.roundCornersDp(6)
            binding.ivBg.roundCornersDp(8)
            binding.bgBlur.roundCornersDefault()
            binding.followLayout.roundCornersDefault()
            attachClickListener(binding.root)
            // 关注按钮
            attachClickListener(binding.followLayout)
            // 编辑按钮
            attachClickListener(binding.ivEdit)
        }

        override fun onItemClick(v: View, position: Int) {
            super.onItemClick(v, position)
            when (v.id) {
                binding.ivEdit.id -> {
                    (adapter.getItemAt(position) as? AIFriendBean)?.let { bean ->
                        Router.toAIFriendManage(bean.id)
                    }
                }
                // Follow taps stop here so that they do not fall into the else branch, which would
                // open the profile.
                binding.followLayout.id -> {
                }
                else -> (adapter.getItemAt(position) as? AIFriendBean)?.let { bean ->
                    Router.toAIFriend(bean.id)
                }
            }
        }

        override fun bindDataWithPayloads(data: AdapterItem, position: Int, payloads: MutableList<Any>?) {
            val item  = data as AiAuthor
            // A blurred copy of the cover fills the card background through the shared
            // avatarRequest, and a plain copy goes into the cover view.
            adapter.avatarRequest.load(item.coverURL)
                .loadWithBlur(binding.ivBg, 8, true)
                .into(binding.ivBg)
            adapter.glide.load(item.coverURL).into(binding.ivCover)

            // The edit button appears only when the current user created this AI friend.
            binding.ivEdit.isVisible = UserContext.isCurrentUser(item.creatorId)

            binding.tvName.text = item.name
            binding.tvLang.setTextOrHide(item.language?.name)
            binding.bgBlur.isVisible = binding.tvLang.isVisible

            val builder = PBDTextView.PBDTextViewBuilder {}
            // For a best AI, the text opens with a star drawn over a single space. Starting from
            // an empty builder, start is 0 and the first space makes the length 1, so the span
            // covers [0,1). A second space then separates the star from the count.
            if (item.isBestAI) {
                val context = itemContext
                val iconStart = ContextCompat.getDrawable(itemContext, AppResR.drawable.ic_star_filled)?.apply {
                    // The star is drawn as a 10dp square.
                    setBounds(0, 0, 10.dp, 10.dp)
                    setTint(resolveThemeColor(AppResR.color.solid_white_100_a90))
                }
                val iconSpan = IconSpan(
                    context = context,
                    resId = AppResR.drawable.ic_star_filled,
                    drawable = iconStart
                )
                val start = builder.length
                builder.append(" ")
                builder.setSpan(iconSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(" ")
            }
            builder.append(item.followerCount.formatCount())
            builder.append(" ")
            builder.append(itemContext.getString(WordingR.string.inbox_tab_followers))
            binding.tvDesc.text = SpannedString(builder)

            // fillFollowBGStyle takes precedence: when it is set, the background is content_bg
            // whatever the follow state. Otherwise followed rows get bg_ai_follow and unfollowed
            // rows get backtrans_10.
            binding.followLayout.setBackgroundResource(
                if (adapter.fillFollowBGStyle) {
                    AppResR.color.content_bg
                } else {
                    if (item.isFollowed) {
                        R.drawable.bg_ai_follow
                    } else {
                        AppResR.color.backtrans_10
                    }
                }
            )

            // This branch always sets bgBlur's visibility, replacing the value copied from tvLang
            // above. The blur is shown when follow is enabled and hidden when it is not.
            if (adapter.enableFollow) {
                binding.followLayout.isVisible = true
                // The same tint colours both the icon and the "followed" label: gray_02 on the
                // filled style and white otherwise.
                val iconTintColor = if (adapter.fillFollowBGStyle) {
                    itemContext.getColorCompat(AppResR.color.gray_02)
                } else itemContext.getColorCompat(AppResR.color.solid_white_100_a90)
                // Only followed rows show the label. Followed rows show the feather icon, while
                // unfollowed rows show a plus.
                binding.tvFollow.isVisible = item.isFollowed
                if (item.isFollowed) {
                    binding.ivFollowIcon.setImageResource(AppResR.drawable.ic_feather)
                } else {
                    binding.ivFollowIcon.setImageResource(AppResR.drawable.ic_add_plus)
                }
                binding.ivFollowIcon.imageTintList = ColorStateList.valueOf(iconTintColor)
                binding.tvFollow.setTextColor(iconTintColor)
                binding.bgBlur.isVisible = true
            } else {
                binding.followLayout.isVisible = false
                binding.bgBlur.isVisible = false
            }
        }
    }

    // 「添加」按钮
    class AddAIFriendViewHolder(
        private val binding: ItemAddAiFriendBinding,
        private val adapter: AIFriendsAdapter
    ) : BaseViewHolder<AdapterItem>(binding.root, adapter) {

        init {
            binding.bgBlur.roundCornersDp(8)
            attachClickListener(binding.root)
        }

        // The tile is tapped as a whole: the tap goes to the row's owner, which opens the AI friend form.
        override fun onItemClick(view: View, position: Int) {
            // Nothing happens when no child click listener is set, because the super call is
            // skipped here.
            adapter.getOnItemChildClickListener()?.onItemChildClick(adapter, view, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<AdapterItem> {
        // Int.MIN_VALUE must match the type that getItemViewType returns for AddAiFriendItem. Any
        // other type builds a regular card.
        return if (viewType == Int.MIN_VALUE) {
            AddAIFriendViewHolder(
                ItemAddAiFriendBinding.inflate(layoutInflater, parent, false),
                this
            )
        } else {
            AIFriendViewHolder(
                ItemAiFriendBinding.inflate(layoutInflater, parent, false),
                this
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AddAiFriendItem -> Int.MIN_VALUE
            is AiAuthor -> 0
            else -> 0
        }
    }

    fun onFollowChanged(event: FollowEvent) {
        // Every matching position is updated, so duplicate ids all change. The item is mutated in
        // place, and the diff callback never sees the change. notifyItemChanged is what triggers
        // the rebind.
        for (position in indices) {
            val item = getItemAt(position) as? AiAuthor
            if (item != null && event.id == item.id) {
                item.isFollowed = event.followed
                notifyItemChanged(position)
            }
        }
    }

    // One Glide request builder is created lazily on first use and shared by all cards. The colour
    // placeholder shows while a cover loads.
    val avatarRequest: RequestBuilder<Drawable> by lazy {
        Glide.with(context).asDrawable().placeholder(AppResR.color.common_placeholder_color)
    }
}
