/*
 * Shows a horizontal strip of friend-making banners. updateBanners hides the strip when the list
 * is empty and passes the list to the inner adapter. Each row loops the banner's Lottie animation,
 * tints itself with the banner colour and shows its title and description. For the "instantChats"
 * type, the description becomes a lowercase "off" label while InstantChatService reports muted;
 * this is checked at bind time and also observed per holder, so rows already on screen update when
 * the state changes. A click opens the banner's link or a type-specific screen, then sets
 * pendingSyncState.
 */
package pdb.app.inbox

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.instant.InstantChatService
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.im.api.FriendBanner
import pdb.app.inbox.databinding.ItemMakeFriendBannerBinding
import pdb.app.wording.R
import unnamed.DimenUtils
import unnamed.ScreenMetrics
import unnamed.roundCornersDp
import unnamed.withAlpha

class MakeFriendsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : RecyclerView(context, attributeSet, style) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = MakeFriendsBannerAdapter()
        val p12 = DimenUtils.dpToPxRounded(12)
        // Adds 12dp of padding on the left and right and 16dp on the top and bottom, so the first
        // and last banners sit inset from the edges.
        setPadding(p12, DimenUtils.dpToPxRounded(16), p12, DimenUtils.dpToPxRounded(16))
    }

    /**
     *  set once a banner has been clicked
     * */
    var pendingSyncState = false
    val uiState = MutableStateFlow<Any?>(null)

    fun updateBanners(banners: List<FriendBanner>) {
        // An empty list makes the whole view GONE. The nullable cast skips setItems if no adapter
        // is attached.
        isVisible = banners.isNotEmpty()
        (adapter as MakeFriendsBannerAdapter?)?.setItems(banners)
    }

    inner class MakeFriendsBannerAdapter : BaseAdapter<FriendBanner>() {
        inner class ViewHolder(
            val binding: ItemMakeFriendBannerBinding,
            private val adapter: MakeFriendsBannerAdapter
        ) : BaseViewHolder<FriendBanner>(binding.root, adapter) {
            init {
                binding.lottie.repeatMode = ValueAnimator.RESTART
                binding.lottie.repeatCount = ValueAnimator.INFINITE
                // An empty failure listener makes a failed animation load do nothing in this
                // holder.
                binding.lottie.setFailureListener { }
                attachClickListener(binding.root)
                // The cast is needed to set the width. The row is inflated against the
                // RecyclerView parent, so its params are RecyclerView.LayoutParams. Each banner
                // takes about 29% of the screen width: on a 1080px-wide screen, 1080 × 0.29066667
                // ≈ 313.9, truncated to 313px.
                binding.root.layoutParams = binding.root.layoutParams.apply {
                    this as RecyclerView.LayoutParams
                    width = (ScreenMetrics.screenWidth() * 0.29066667f).toInt()
                }
                binding.root.roundCornersDp(16)
                // On each mute change, this re-reads the item at the holder's current position. It
                // returns early when there is no position or when the item is not an
                // "instantChats" banner, so other banners are never touched.
                InstantChatService.mutedState().observe(this) { muted ->
                    val pos = getClickablePosition() ?: return@observe
                    val item = adapter.getItem(pos) as FriendBanner
                    if (item.type != "instantChats") return@observe
                    if (muted) {
                        binding.tvDesc.apply {
                            text = itemContext.getString(R.string.common_OFF).lowercase()
                            this.isVisible = true
                        }
                    } else {
                        binding.tvDesc.apply {
                            text = item.description
                            // isInvisible keeps the label's space when the description is empty,
                            // so the row layout does not shift.
                            this.isInvisible = item.description.isEmpty()
                        }
                    }
                }
            }

            override fun bind(data: FriendBanner, position: Int, payloads: List<Any>?) {
                super.bind(data, position, payloads)
                // The listener is set again here because onViewRecycled clears it to null.
                binding.lottie.setFailureListener { }
                binding.lottie.setAnimationFromUrl(data.lottie)
                binding.lottie.playAnimation()
                // The background uses the banner colour at 10% opacity. The title text and the
                // description's background use the full colour.
                val colorWith10Opacity = withAlpha(data.color, 0.1f)
                binding.root.setBackgroundColor(colorWith10Opacity)
                binding.tvTitle.setTextColor(data.color)
                binding.tvTitle.text = data.title
                binding.tvDesc.setBackgroundColor(data.color)

                val isInstantChat = data.type == "instantChats"
                if (isInstantChat) {
                    // A null mute value counts as not muted.
                    val muted = InstantChatService.mutedState().value == true
                    if (muted) {
                        binding.tvDesc.apply {
                            text = itemContext.getString(R.string.common_OFF).lowercase()
                            isVisible = true
                        }
                        // Returning here keeps the "off" label, skipping the description below.
                        return
                    }
                }
                binding.tvDesc.text = data.description
                binding.tvDesc.isInvisible = data.description.isEmpty()
            }

            override fun onItemClick(view: View, position: Int) {
                super.onItemClick(view, position)
                val item = adapter.getItem(position) as FriendBanner
                val link = item.targetLink
                // A targetLink takes precedence over the type. If there is no link and the type is
                // not listed, nothing opens, but pendingSyncState is still set.
                if (link != null) {
                    PDBHybirdActivity.openUrl(itemContext, link)
                } else {
                    when (item.type) {
                        "bubble" -> PDBHybirdActivity.openBubble(itemContext)
                        "planePlane" -> PDBHybirdActivity.openPlane(itemContext)
                        "instantChats" -> Router.toWonderChat()
                    }
                }
                pendingSyncState = true
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<FriendBanner> {
            return ViewHolder(
                ItemMakeFriendBannerBinding.inflate(
                    layoutInflater(), parent, false
                ), this
            )
        }

        override fun onViewRecycled(holder: BaseViewHolder<FriendBanner>) {
            super.onViewRecycled(holder)
            (holder as? ViewHolder?)?.apply {
                // Clears the failure listener while the holder sits in the recycled pool; bind
                // installs it again.
                binding.lottie.setFailureListener(null)
            }
        }
    }

}
