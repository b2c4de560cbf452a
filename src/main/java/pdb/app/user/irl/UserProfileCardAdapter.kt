/*
 * Shows a horizontal row of fixed-size profile cards in a RecyclerView and picks one of three
 * layouts for each item by its runtime type. getItemViewType maps StoryCard to 0, ClickEvent to 1
 * and anything else to 2, and onCreateViewHolder inflates the holder that matches each number, so
 * the two mappings must change together. Each holder sets its listeners, corners and size once in
 * init. bindDataWithPayloads then casts the item to the type its view type implies and resets
 * every view it touches, because holders are reused across items. Unblurred covers share one
 * lazily built image request held by the adapter.
 */
package pdb.app.user.irl

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R.color
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.user.databinding.ItemAddProfileCardBinding
import pdb.app.user.databinding.ItemImageProfileCardBinding
import pdb.app.user.databinding.ItemPremiumProfileCardBinding
import pdb.app.wording.R.string
import unnamed.DividerItem
import unnamed.ClickEvent
import unnamed.ImageLoader
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.LoadState
import unnamed.StoryCard
import unnamed.CardItem as StoryItem
import unnamed.cpuFirst
import unnamed.dp
import unnamed.loadWithBlur
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.toCoverUrl

class UserProfileCardAdapter : BaseAdapter<StoryItem>() {

    // Shared story request carrying the common placeholder color
    private val placeholderRequest: RequestBuilder<Drawable> by lazy { buildPlaceholderRequest() }

    /**
     * Runs on the first use of placeholderRequest, so getContext must already return a context
     * when the first unblurred cover is bound.
     */
    private fun buildPlaceholderRequest(): RequestBuilder<Drawable> {
        return ImageLoader.with(this@UserProfileCardAdapter.getContext())
            .asDrawable()
            .placeholder(color.common_placeholder_color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StoryItem> {
        return when (viewType) {
            0 -> ImageProfileHolder(ItemImageProfileCardBinding.inflate(layoutInflater, parent, false), this)
            1 -> AddProfileHolder(ItemAddProfileCardBinding.inflate(layoutInflater, parent, false), this)
            else -> PremiumHolder(ItemPremiumProfileCardBinding.inflate(layoutInflater, parent, false), this)
        }

    }

    /**
     * Any item that is neither a StoryCard nor a ClickEvent gets type 2, and PremiumHolder casts
     * it to DividerItem, so an item of any other type fails at bind time.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StoryCard -> 0
            is ClickEvent -> 1
            else -> 2
        }
    }

    class AddProfileHolder(private val binding: ItemAddProfileCardBinding, private val adapter: UserProfileCardAdapter) : BaseViewHolder<StoryItem>(binding.root, adapter) {

        /**
         * Stores the constant state instead of the drawable, so each restore builds a new drawable
         * with newDrawable after setBackgroundColor has replaced the original.
         */
        private val defaultBackground = binding.root.background?.constantState
        private val defaultIcon = binding.ivHolder.drawable

        override fun bindDataWithPayloads(data: StoryItem, position: Int, payloads: MutableList<Any>?) {
            data as ClickEvent
            // Null color or icon restores the layout's original background or icon, so a reused
            // holder does not carry an earlier item's values.
            data.backgroundColor?.let {
                binding.root.setBackgroundColor(it)
            } ?: run { binding.root.background = defaultBackground?.newDrawable() }
            data.iconRes?.let {
                binding.ivHolder.setImageResource(it)
            } ?: binding.ivHolder.setImageDrawable(defaultIcon)
            binding.tvAdd.isInvisible = !data.showAdd
            binding.tvIndicator.text = data.title
            binding.badge.isVisible = data.showBadge
            binding.tvLabel.isVisible = data.showLabel
            // An alpha of 255 shows the root foreground only while the label is visible, and 0
            // hides it, so the two always switch together.
            binding.root.foreground.alpha = if (data.showLabel) 255 else 0
        }

        init {
            binding.badge.dotMode = true
            binding.root.attachClickListener()
            binding.root.roundCornersDp(8)
            // Width and height are 109/375 and 145/375 of cpuFirst with integer division. For
            // example, cpuFirst 1080 gives 313 by 417 pixels; all three holders use this size and
            // the 8dp end margin.
            binding.root.layoutParams = RecyclerView.LayoutParams(cpuFirst * 109 / 375, cpuFirst * 145 / 375).apply {
                marginEnd = 8.dp.toInt()
            }
        }
    }

    class PremiumHolder(private val binding: ItemPremiumProfileCardBinding, private val adapter: UserProfileCardAdapter) : BaseViewHolder<StoryItem>(binding.root, adapter) {

        /**
         * Only the title changes per item; the click listener, corners and size stay as init set
         * them.
         */
        override fun bindDataWithPayloads(data: StoryItem, position: Int, payloads: MutableList<Any>?) {
            data as DividerItem
            binding.tvIndicator.text = data.title
        }

        init {
            binding.root.attachClickListener()
            binding.tvAdd.roundCornersDefault()
            binding.root.layoutParams = RecyclerView.LayoutParams(cpuFirst * 109 / 375, cpuFirst * 145 / 375).apply {
                marginEnd = 8.dp.toInt()
            }
        }
    }

    class ImageProfileHolder(private val binding: ItemImageProfileCardBinding, private val adapter: UserProfileCardAdapter) : BaseViewHolder<StoryItem>(binding.root, adapter) {

        override fun bindDataWithPayloads(data: StoryItem, position: Int, payloads: MutableList<Any>?) {
            data as StoryCard

            // Blurred covers go through the blur transformation and show the overlay
            if (data.isBlur) {
                // Blurred covers build a new request from itemContext instead of the shared one,
                // so they do not get the common placeholder.
                ImageLoader.with(itemContext)
                    .load(data.toCoverUrl())
                    .loadWithBlur(binding.ivProfile, 10, true)
                    .into(binding.ivProfile)
            } else {
                // Sets gray_06 as the placeholder for each cover on top of the shared request's
                // common placeholder color.
                adapter.placeholderRequest
                    .placeholder(color.gray_06)
                    .load(data.toCoverUrl())
                    .into(binding.ivProfile)
            }
            binding.tvLabel.isVisible = data.showCoverBorder
            binding.root.foreground.alpha = if (data.showCoverBorder) 255 else 0

            binding.ivMusic.isVisible = data.showMusicEntrance
            // LOADING and ERROR both dim the cover to 0.3 and show tvState, but only ERROR gives
            // it a background. LOADING clears the background so a reused holder does not keep the
            // error background. Every other state hides tvState and restores full alpha.
            when (data.story.localState) {
                LoadState.LOADING -> {
                    binding.ivProfile.alpha = 0.3f
                    binding.tvState.text = itemContext.getString(string.loading)
                    binding.tvState.isVisible = true
                    binding.tvState.background = null
                }
                LoadState.ERROR -> {
                    binding.ivProfile.alpha = 0.3f
                    binding.tvState.text = itemContext.getString(string.retry)
                    binding.tvState.isVisible = true
                    binding.tvState.setBackgroundResource(color.pbdgreen_04)
                }
                else -> {
                    binding.tvState.isVisible = false
                    binding.ivProfile.alpha = 1f
                }
            }
            binding.tvOverlay.isVisible = data.isBlur
        }

        init {
            binding.root.attachClickListener()
            // tvState takes clicks in every state, including while it shows the loading text.
            binding.tvState.attachClickListener()
            attachLongClickListener(binding.root)
            binding.ivMusic.attachClickListener()
            binding.tvState.roundCornersDefault()
            binding.root.roundCornersDp(12)
            binding.root.layoutParams = RecyclerView.LayoutParams(cpuFirst * 109 / 375, cpuFirst * 145 / 375).apply {
                marginEnd = 8.dp.toInt()
            }
        }
    }
}
