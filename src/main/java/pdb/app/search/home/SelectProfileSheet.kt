/*
 * Hosts a Compose profile search screen in a bottom sheet dialog, driven by
 * SelectProfileViewModel's stateFlow. Screen callbacks send queries, paging and filters back to
 * the view model. A profile click is routed by the "tag" argument from newInstance: it is posted
 * on the event bus and the sheet dismissed, opened as a chemistry link, or opened as a profile
 * page.
 */
package pdb.app.search.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.repo.profile.ProfileCard
import pdb.app.search.bean.SearchProfileV2
import unnamed.EventBus
import unnamed.ProfileSelectedEvent
import unnamed.SelectProfileScreen
import unnamed.getColorCompat
import unnamed.obtainViewModel
import unnamed.setImmersiveNavBar
import unnamed.trackEvent

/**
 * 搜索到个人档案或选择个人档案使用的搜索页面，通过dialog来展示。有筛选条件。
 */
class SelectProfileSheet : BaseBottomSheetDialogFragment() {
    /**
     * Resolved lazily on first use, then reused for the life of this fragment instance.
     */
    private val viewModel: SelectProfileViewModel by lazy { createViewModel() }

    /**
     * Overridden as a no-op, so the bottom padding value passed in is ignored.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
        // No-op
    }

    private fun createViewModel(): SelectProfileViewModel {
        val vm = this.obtainViewModel(SelectProfileViewModel::class.java)
        return vm
    }

    private fun requireViewModel(): SelectProfileViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it doesn't
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED, so state changes aren't
                // collected while the sheet isn't started.
                val state by requireViewModel().stateFlow.collectAsStateWithLifecycle()
                SelectProfileScreen(
                    state = state,
                    onProfileClick = { routeSelectedProfile(it) },
                    onRequestQuery = { query, immediate -> onQueryChanged(query, immediate) },
                    onRequestLoadMore = { resetQuery() },
                    onFiltersChanged = { filters -> applyFilterIds(filters) },
                    onSecondaryLoad = { resetSelection() },
                )
            }
        }
        return composeView
    }

    private fun routeSelectedProfile(profile: ProfileCard) {
        // requireArguments throws if no arguments were set; a missing or unknown tag falls through
        // to the plain profile route.
        when (requireArguments().getString("tag")) {
            "/profile/selector" -> {
                EventBus.post(ProfileSelectedEvent(profile))
                dismissAllowingStateLoss()
            }
            "chemistry" -> {
                if (profile is SearchProfileV2) {
                    val query = requireViewModel().getRequest()?.query
                    // A null request or empty query is tracked as a default-list selection.
                    if (query.isNullOrEmpty()) {
                        trackEvent("chemistryDefaultProfileSelect")
                    } else {
                        trackEvent("chemistrySearchProfileSelect")
                    }
                    // Without a chemistry link nothing is opened, and the sheet stays open in this
                    // branch.
                    profile.chemistryLink?.let { Router.tryRoute(it) }
                } else {
                    // A profile with no id returns early, so the click does nothing.
                    Router.toProfile(profile.id() ?: return)
                }
            }
            else -> Router.toProfile(profile.id() ?: return)
        }
    }

    private fun onQueryChanged(query: String, immediate: Boolean) {
        requireViewModel().search(query, immediate)
    }

    /**
     * Both this and resetSelection simply call loadMore on the view model.
     */
    private fun resetQuery() {
        requireViewModel().loadMore()
    }

    private fun resetSelection() {
        requireViewModel().loadMore()
    }

    private fun applyFilterIds(filters: List<MultiFiltersView.FilterItem>) {
        val vm = requireViewModel()
        // The first filter's id becomes pid and the last's becomes cid; a single filter gives both
        // the same id, and an empty list gives both null.
        vm.updateFilter(
            pid = filters.firstOrNull()?.id,
            cid = filters.lastOrNull()?.id,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If getBehavior returns null, the sheet keeps its default behavior state.
        getBehavior()?.let {
            it.skipCollapsed = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog?.window?.setImmersiveNavBar(getColorCompat(R.color.content_bg))
    }

    companion object {
        /**
         * routeSelectedProfile switches on the tag stored here; for example, "/profile/selector"
         * returns the chosen profile through the event bus.
         */
        fun newInstance(tag: String): SelectProfileSheet {
            val fragment = SelectProfileSheet()
            fragment.arguments = Bundle().apply {
                putString("tag", tag)
            }
            return fragment
        }
    }
}
