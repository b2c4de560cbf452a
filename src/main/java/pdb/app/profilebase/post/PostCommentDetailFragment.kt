package pdb.app.profilebase.post

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.LabelAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentPostCommentsDetailBinding
import pdb.app.repo.community.CommunityPost
import unnamed.AwardablePost
import unnamed.LoadState
import unnamed.viewBinding

/**
 * The post detail screen that PostCommentDetailActivity hosts: the post ([PostCommentDetailViewModel.postState])
 * above its replies, paged by [PostCommentDetailViewModel.replyFlow]. The view model is the
 * activity's, as the reply sheet reads the selected post from it. Arguments: postId, boardId
 * (looked up when absent) and awardId, as Router.toPost puts them.
 */
class PostCommentDetailFragment : BaseFragment<PostCommentDetailViewModel>(
    R.layout.fragment_post_comments_detail, PostCommentDetailViewModel::class.java, true
) {
    private val binding by viewBinding(FragmentPostCommentsDetailBinding::bind)

    private val postAdapter = LabelAdapter(textSizeSp = 16f, paddingTop = 24, paddingStart = 32)

    val repliesAdapter = RepliesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val postId = args.getString("postId") ?: return
        binding.stateLayout.addContentViews(binding.rvComments)
        binding.rvComments.layoutManager = LinearLayoutManager(requireContext())
        launchInViewLifecycle {
            viewModel.postState.collect { state ->
                val post = state?.result
                if (post == null) {
                    binding.stateLayout.showState(state?.state ?: LoadState.LOADING)
                    return@collect
                }
                binding.stateLayout.showState(LoadState.SUCCESS)
                postAdapter.label = listOfNotNull((post as? CommunityPost)?.title(), post.content()).joinToString("\n")
                postAdapter.notifyDataSetChanged()
                // The replies are paged once the post, and so its board, is known.
                if (binding.rvComments.adapter == null) {
                    binding.rvComments.adapter = ConcatAdapter(
                        postAdapter,
                        repliesAdapter.withLoadMore(viewLifecycleOwner.lifecycle) { viewModel.replyFlow() }
                    )
                }
            }
        }
        viewModel.loadPost(args.getString("boardId"), postId, args.getString("awardId"))
    }

    /** The replies: each one's author and text. */
    class RepliesAdapter : BaseAdapter<AwardablePost>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AwardablePost> =
            object : BaseViewHolder<AwardablePost>(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }, this) {
                override fun bindData(item: AwardablePost, position: Int) {
                    (itemView as TextView).text = "${item.authorUsername().orEmpty()}: ${item.content().orEmpty()}"
                }
            }
    }
}
