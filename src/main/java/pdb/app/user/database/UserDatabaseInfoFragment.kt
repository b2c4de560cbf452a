/*
 * Shows one user's database as two tabbed, paged lists: profiles and profile lists. The outer
 * fragment reads a BasicCoverNameInfo argument, puts its cover image and a back button in the top
 * bar, and attaches a tab layout to a view pager whose pages createTab builds from tab ids. Each
 * page gets only the uid in its arguments. On its first load it asks UserDatabaseInfoViewModel for
 * data, then collects two view-model flows: an item list that replaces the adapter contents, and a
 * total count shown in tvTotal. The profiles page also offers a sort filter that changes the
 * view-model sort and restarts loading, and every binding comes from a factory that binds to a
 * StateLayout's content child when the root is one.
 */
package pdb.app.user.database

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.R as BaseR
import pdb.app.base.common.SortFilterItem
import pdb.app.base.common.TabPagerAttach
import pdb.app.base.common.TextNode
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.ui.BaseStateFragment
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.ProfileListsAdapter
import pdb.app.user.R
import pdb.app.user.databinding.FragmentUesrDatabaseInfoBinding
import pdb.app.user.databinding.LayoutTotalSortAndListBinding
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.LoadRequest
import unnamed.PagerInterface
import unnamed.ProfileItem
import unnamed.ProfileListsItem
import unnamed.SortLabels
import unnamed.TopBarOverlay
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.scrollToOffsetIfLinear
import unnamed.toLoadStateView
import unnamed.withArgs

/**
 * Host screen with the top bar and tab pager; it handles the bar's back click itself and delegates
 * list content to the two nested pages.
 */
class UserDatabaseInfoFragment : BaseFragment<UserDatabaseInfoViewModel>(
    R.layout.fragment_uesr_database_info, UserDatabaseInfoViewModel::class.java, true
), View.OnClickListener {

    /**
     * The factory calls requireView, so the binding can only be read once the view exists, from
     * onViewCreated onward.
     */
    private val binding by ViewBindingDelegate(FragmentBindingFactory())

    /**
     * Only the nav_back id is handled, and it closes the whole activity; clicks from any other
     * view, or a null view, do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            BaseR.id.nav_back -> {
                requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = TopBarOverlay(binding.appTopBar, true, getString(WordingR.string.database))
        // Throws if the caller did not put a BasicCoverNameInfo under "id_cover_name", so opening
        // this screen without that argument fails at view creation.
        val info = requireNotNull(requireArguments().getParcelable<BasicCoverNameInfo>("id_cover_name"))
        toolbar.coverView().roundCornersDp(-1)
        imageLoader().load(info.coverUrl).into(toolbar.coverView())
        // Routes top-bar clicks, including nav_back, to onClick above.
        binding.appTopBar.setClickListener(this)

        // titles and ids are parallel arrays: index 0 is the profiles tab and index 1 the
        // profile-lists tab, so reordering one without the other mismatches labels and pages.
        val titles = arrayOf(
            getString(WordingR.string.common_profiles),
            getString(WordingR.string.common_profile_lists)
        )
        val ids = arrayOf(
            R.id.tab_database_profile,
            R.id.tab_database_profile_list
        )
        // The page factory receives a tab id from ids and builds that page with the info captured
        // here.
        TabPagerAttach(binding.tabLayout, binding.viewPager, titles, ids, true).attach(this, { id ->
            createTab(info, id)
        })
    }

    companion object {

        /**
         * Any id without a branch throws a RuntimeException, so a new entry in ids needs a
         * matching branch here.
         */
        private fun createTab(info: BasicCoverNameInfo, id: Int): Fragment {
            return when (id) {
                R.id.tab_database_profile -> ProfilePager().withArgs {
                    putProfileArgs(info, this)
                }
                R.id.tab_database_profile_list -> ProfileListPage().withArgs {
                    putProfileListArgs(info, this)
                }
                else -> {
                    throw RuntimeException("unsupported tab id[${id}] for " + UserDatabaseInfoFragment::class.java.name)
                }
            }
        }

        /**
         * The page later reads this value with readUid, which requires the "uid" key, so the key
         * must stay in sync with it.
         */
        private fun putProfileArgs(info: BasicCoverNameInfo, withArgs: Bundle) {
            withArgs.putString("uid", info.id)
        }

        private fun putProfileListArgs(info: BasicCoverNameInfo, withArgs: Bundle) {
            withArgs.putString("uid", info.id)
        }
    }

    /**
     * Profile-lists tab: a paged list of ProfileListsItem rows with a total count above it and no
     * sort filter.
     */
    class ProfileListPage : BaseStateFragment<UserDatabaseInfoViewModel>(
        R.layout.layout_total_sort_and_list, UserDatabaseInfoViewModel::class.java, true
    ), PagerInterface {

        private val binding by ViewBindingDelegate(ProfileListBindingFactory())
        val listAdapter = ProfileListsAdapter()

        /**
         * Reads the argument once, on the first load request, and throws if "uid" is absent.
         */
        private val uidLazy by lazy { readUid() }
        private fun readUid(): String {
            return requireNotNull(requireArguments().getString("uid"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
            // With autoFillResult false the adapter is filled from storiesFlow by
            // ProfileListSubmitter, not from the load result. Load-state events go to the
            // StateLayout, and loadLists runs whenever more data is requested.
            binding.rvResults.adapter = listAdapter.withLoadMore(
                lifecycle,
                autoFillResult = false,
                resultCollect = stateLayout.toLoadStateView(),
                loadMoreAction = ::loadLists
            )
            // Retry resets the adapter, so loading starts again from the adapter's side.
            stateLayout.setOnErrorRetryClick(::onRetryClick)

            // Sorting is only offered on the profiles tab, so the shared layout's filter row is
            // hidden here.
            binding.searchFilterView.visibility = View.GONE
            listAdapter.setOnItemClickListener(this)

            // Both collectors run only while the view lifecycle is active. Each storiesFlow
            // emission replaces the adapter's whole item list, and each storyCount value is
            // formatted with x_total.
            launchInViewLifecycle {
                lazyViewModel.storiesFlow.collect(ProfileListSubmitter(this@ProfileListPage))
            }
            launchInViewLifecycle {
                lazyViewModel.storyCount.collect(ProfileListTotalCollector(this@ProfileListPage))
            }
        }

        private class ProfileListSubmitter(
            private val page: ProfileListPage
        ) : FlowCollector<List<ProfileListsItem>> {

            override suspend fun emit(value: List<ProfileListsItem>) {
                submitList(value)
            }

            suspend fun submitList(list: List<ProfileListsItem>) {
                page.listAdapter.setItems(list)
            }
        }

        private class ProfileListTotalCollector(
            private val page: ProfileListPage
        ) : FlowCollector<Int> {

            override suspend fun emit(total: Int) {
                showTotal(total)
            }

            suspend fun showTotal(total: Int) {
                page.binding.tvTotal.text = page.getString(WordingR.string.x_total, total)
            }
        }

        override fun onItemClick(adapter: BaseAdapter<*>, v: View, position: Int) {
            val item = listAdapter.getItem(position) as ProfileListsItem
            // Throws if the clicked item has a null id.
            Router.toSubcategory(item.id()!!)
        }

        /**
         * The request is ignored: every page asked for loads stories for the same uid.
         */
        private fun loadLists(request: LoadRequest) = lazyViewModel.loadStories(uidLazy)

        private fun onRetryClick(v: View) {
            listAdapter.reset(true)
        }

        /**
         * Binds the shared total-sort-and-list layout. When the fragment root is a StateLayout, it
         * binds to the content child instead, falling back to the root if findContentChild returns
         * null.
         */
        class ProfileListBindingFactory : (Fragment) -> LayoutTotalSortAndListBinding {

            override operator fun invoke(fragment: Fragment): LayoutTotalSortAndListBinding {
                return createBinding(fragment)
            }

            fun createBinding(fragment: Fragment): LayoutTotalSortAndListBinding {
                val view = fragment.requireView()
                return if (view is StateLayout) {
                    LayoutTotalSortAndListBinding.bind(
                        view.findContentChild() ?: fragment.requireView()
                    )
                } else {
                    LayoutTotalSortAndListBinding.bind(fragment.requireView())
                }
            }
        }
    }

    /**
     * Profiles tab: the same layout as ProfileListPage, plus a sort filter and a scroll back to
     * the top after reset loads.
     */
    class ProfilePager : BaseStateFragment<UserDatabaseInfoViewModel>(
        R.layout.layout_total_sort_and_list, UserDatabaseInfoViewModel::class.java, true
    ), PagerInterface {

        private val binding by ViewBindingDelegate(ProfilePagerBindingFactory())
        val adapter = ProfileAdapter()

        private val uidLazy by lazy { readUid() }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
            // Item animations are off, so the wholesale setItems replacements redraw without
            // change animations.
            binding.rvResults.itemAnimator = null
            val showLoadState = stateLayout.toLoadStateView()
            // resultCollect first updates the StateLayout through showLoadState, then passes the
            // event to onResultsLoaded to handle resets.
            binding.rvResults.adapter = adapter.withLoadMore(
                lifecycle,
                autoFillResult = false,
                resultCollect = { count, event -> showLoadState(count, event); onResultsLoaded(event) },
                loadMoreAction = ::loadProfiles
            )
            stateLayout.setOnErrorRetryClick(::onRetryClick)

            adapter.setOnItemClickListener(this)

            // profilesFlow replaces the full item list on each emission, and profileCount drives
            // the total text.
            launchInViewLifecycle {
                lazyViewModel.profilesFlow.collect(ProfilePagerSubmitter(this@ProfilePager))
            }
            launchInViewLifecycle {
                lazyViewModel.profileCount.collect(ProfilePagerTotalCollector(this@ProfilePager))
            }

            // Builds one filter entry with five sort options, the first selected at start; picking
            // one calls onSortSelected.
            binding.searchFilterView.setFilters(
                listOf(SortFilterItem(getString(WordingR.string.common_most_saved), 230, listOf(
                    SortFilterItem(getString(WordingR.string.common_just_added), 234),
                    SortFilterItem(getString(WordingR.string.common_most_4_letter_votes), 231),
                    SortFilterItem(getString(WordingR.string.common_most_enneatype_votes), 232),
                    SortFilterItem(getString(WordingR.string.common_most_analyses), 235),
                    SortFilterItem(getString(WordingR.string.common_most_saved), 236),
                ), icon = BaseR.drawable.ic_sort_filter, selectedIndex = 0,
                    tintColor = requireContext().getColorCompat(BaseR.color.gray_03),
                    bgColor = requireContext().getColorCompat(BaseR.color.bg_03)))
            )

            binding.searchFilterView.onSortFilterClick = ::onSortSelected
        }

        private class ProfilePagerSubmitter(
            private val pager: ProfilePager
        ) : FlowCollector<List<ProfileItem>> {

            override suspend fun emit(value: List<ProfileItem>) {
                submitList(value)
            }

            suspend fun submitList(list: List<ProfileItem>) {
                pager.adapter.setItems(list)
            }
        }

        private class ProfilePagerTotalCollector(
            private val pager: ProfilePager
        ) : FlowCollector<Int> {

            override suspend fun emit(total: Int) {
                showTotal(total)
            }

            suspend fun showTotal(total: Int) {
                pager.binding.tvTotal.text = pager.getString(WordingR.string.x_total, total)
            }
        }

        /**
         * Throws if the clicked profile has a null id; otherwise it opens that profile.
         */
        override fun onItemClick(adapter: BaseAdapter<*>, v: View, position: Int) {
            val item = this.adapter.getItem(position) as ProfileItem
            Router.toProfile(item.id()!!)
        }

        /**
         * After a reset load, such as one caused by a sort change or retry, the list scrolls back
         * to offset 0 so new results start at the top.
         */
        private fun onResultsLoaded(it: UiEvent) {
            if (it.reset) {
                binding.rvResults.scrollToOffsetIfLinear(0)
            }
        }

        /**
         * As with loadLists, the request is ignored; only the uid and the view model's current
         * sort decide what loads.
         */
        private fun loadProfiles(request: LoadRequest) = lazyViewModel.loadProfiles(uidLazy)

        private fun onRetryClick(v: View) {
            adapter.reset(true)
        }

        /**
         * The view-model sort is reset before the adapter, so the reload that reset(true) starts
         * uses the new sort name.
         */
        private fun onSortSelected(it: TextNode) {
            lazyViewModel.resetForSort(SortLabels.sortTypeToName(it))
            adapter.reset(true)
        }

        private fun readUid(): String {
            return requireNotNull(requireArguments().getString("uid"))
        }

        /**
         * Same binding rule as ProfileListBindingFactory: bind to the StateLayout content child
         * when there is one, else to the root.
         */
        class ProfilePagerBindingFactory : (Fragment) -> LayoutTotalSortAndListBinding {

            override fun invoke(fragment: Fragment): LayoutTotalSortAndListBinding {
                return createBinding(fragment)
            }

            fun createBinding(fragment: Fragment): LayoutTotalSortAndListBinding {
                val view = fragment.requireView()
                return if (view is StateLayout) {
                    LayoutTotalSortAndListBinding.bind(
                        view.findContentChild() ?: fragment.requireView()
                    )
                } else {
                    LayoutTotalSortAndListBinding.bind(fragment.requireView())
                }
            }
        }
    }

    /**
     * Binds the host layout by the same StateLayout content-child rule the page factories use.
     */
    class FragmentBindingFactory : (Fragment) -> FragmentUesrDatabaseInfoBinding {

        override fun invoke(fragment: Fragment): FragmentUesrDatabaseInfoBinding {
            return createBinding(fragment)
        }

        fun createBinding(fragment: Fragment): FragmentUesrDatabaseInfoBinding {
            val view = fragment.requireView()
            return if (view is StateLayout) {
                FragmentUesrDatabaseInfoBinding.bind(
                    view.findContentChild() ?: fragment.requireView()
                )
            } else {
                FragmentUesrDatabaseInfoBinding.bind(fragment.requireView())
            }
        }
    }
}
