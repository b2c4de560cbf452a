/*
 * Shows posts as a ranked weekly leader list, one row per CommunityPost. Each ViewHolder sets its
 * corners and click listeners once in init. Binding then fills the author cover, the post's first
 * image, the author's name and bio, a two-digit rank taken from the adapter position, and the rich
 * post text. Clicks look the post up again by position and open either the author's profile or the
 * post itself.
 */
package pdb.app.profilebase.board

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ItemBoardWeeklyLeaderBinding
import pdb.app.profilebase.post.PostFeedBridge
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostImage
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide

class BoardWeeklyLeaderAdapter :
    BaseAdapter<CommunityPost>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CommunityPost> {
        val vb = ItemBoardWeeklyLeaderBinding.inflate(layoutInflater(), parent, false)
        return ViewHolder(vb, this)
    }

    class ViewHolder(
        val binding: ItemBoardWeeklyLeaderBinding,
        val adapter: BoardWeeklyLeaderAdapter,
    ) : BaseViewHolder<CommunityPost>(
        binding.root,
        adapter
    ) {
        init {
            binding.layoutPostContainer.roundCornersDp(8)
            binding.ivCover.roundCornersDefault()
            binding.userSpace.attachClickListener()
            // Makes links inside the rich post text clickable, while the text view also keeps the
            // item click listener attached on the next line.
            binding.tvPostContent.movementMethod = LinkMovementMethod.getInstance()
            binding.tvPostContent.attachClickListener()
            binding.root.attachClickListener()
        }

        override fun bindDataWithPayloads(data: CommunityPost, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)
            adapter.glide.load(data.authorCoverUrl()).into(binding.ivCover)

            // Only the first image is shown, loaded as its thumbnail; ivImage is visible whenever
            // the post has at least one image and hidden otherwise, so recycled rows never keep a
            // stale image showing.
            val firstImage = data.postImages()?.firstOrNull()
            var usePostImageRaw = false
            if (firstImage != null) {
                adapter.glide.load((firstImage as? PostImage)?.safeThumbUrl).into(binding.ivImage)
                usePostImageRaw = true
            }
            binding.ivImage.isVisible = usePostImageRaw

            binding.tvUsername.bindBasicItem(data.author())
            binding.tvBio.setTextOrHide(data.author()?.bio())
            // Ranks below 10 are shown zero-padded
            binding.tvRankNum.text = (position + 1).let { num ->
                if (num < 10) {
                    "0$num"
                } else {
                    // Position 4 gives rank 5, shown as "05"; position 9 gives rank 10, shown as
                    // "10" with no padding.
                    num.toString()
                }
            }

            binding.tvPostContent.text = data.richContent()
        }

        override fun onItemClick(view: View, position: Int) {
            super.onItemClick(view, position)

            // The post is read from the adapter at click time, using the clicked position.
            val post = (adapter.getItem(position) as CommunityPost)
            // A click on userSpace opens the author's profile. A click on any other view with a
            // listener, the root or the post text, hands the post to PostFeedBridge and then opens
            // it with its board id.
            if (view.id == R.id.userSpace) {
                Router.toUser(post.authorUserId())
            } else {
                PostFeedBridge.forwardFeed(post)
                Router.toPost(post.postId(), post.boardId())
            }
        }
    }
}
