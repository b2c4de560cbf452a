/*
 * Pages in the typed profiles with a load-more adapter, shows their total above them and hides the
 * layout's search filter. It keeps one adapter for the fragment's lifetime; each view creation
 * binds a new list to it.
 */
package pdb.app.user.personality

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseStateFragment
import pdb.app.user.R
import pdb.app.user.databinding.LayoutTotalSortAndListBinding
import pdb.app.wording.R as WordingR
import unnamed.PagerInterface
import unnamed.toLoadStateView

/**
 * A user's personality page (Router.toUserPersonality, the user under "id_cover_name"): how many
 * profiles the user typed and those profiles, a page at a time; a tap opens the profile.
 */
internal class UserPersonalityInfoFragment : BaseStateFragment<UserPersonalityInfoViewModel>(
    R.layout.layout_total_sort_and_list, UserPersonalityInfoViewModel::class.java
), PagerInterface {
    private val typingAdapter = TypingAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws when "id_cover_name" is missing, so this page cannot open without
        // a user.
        val info = requireNotNull(requireArguments().getParcelable<BasicCoverNameInfo>("id_cover_name"))
        // The list sits inside the state layout's content view when there is one; otherwise the
        // root view itself is bound.
        val binding = LayoutTotalSortAndListBinding.bind(stateLayout.contentView ?: view)
        binding.searchFilterView.visibility = View.GONE
        binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
        // Each load-more request asks for the next page of the same user's typings. Its load state
        // drives the state layout's loading, empty and error views.
        binding.rvResults.adapter = typingAdapter.withLoadMore(lifecycle, resultCollect = stateLayout.toLoadStateView()) {
            viewModel.loadTyping(info.id)
        }
        typingAdapter.setOnItemClickListener(this)
        launchWithLifecycle {
            viewModel.typingTotalFlow.collect {
                // A null total is shown as 0, so "0 total" appears before the count arrives.
                binding.tvTotal.text = getString(WordingR.string.x_total, (it ?: 0).toString())
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // A position with no item opens nothing; otherwise the tapped typing's id opens that
        // profile.
        typingAdapter.itemAt(position)?.let { Router.toProfile(it.id) }
    }
}
