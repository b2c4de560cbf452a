/*
 * Shows one user's following, follower and AI friend lists as pager tabs, with the user id taken
 * from the "uid" argument, and doubles as a user picker when a "scene" argument is given.
 * onViewCreated builds matching tab titles and ids, fills tabIds, attaches the pager through
 * TabPagerAttach, then fills the top bar either from arguments or from the view model's tabFlow.
 * setupSearch runs only when the uid is the signed-in user. It wires the search bar and page
 * changes to viewModel.fetchLatest and renders uiStateFlow into the result list. Item clicks
 * either post a MentionPickedEvent and go back in picker mode, or open a chat from the follow-chat
 * button.
 */
package pdb.app.user.relationship

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.common.TabPagerAttach
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.fundation.ai.AIFriendFollowAdapter
import pdb.app.profilebase.UsersAdapter
import pdb.app.repo.user.UserItem
import pdb.app.user.R
import pdb.app.user.databinding.FragmentUserFollowListBinding
import pdb.app.wording.R as WordingR
import unnamed.MentionPickedEvent
import unnamed.EventBus
import unnamed.Loadable
import unnamed.OnItemClickListener
import unnamed.SearchBarContent
import unnamed.SearchRequest
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly
import unnamed.connectChat
import unnamed.getColorCompat
import unnamed.hideKeyboard

class UserFollowListFragmentFragment :
    BaseUserNoStateFragment<UserFollowListViewModel>(
        R.layout.fragment_user_follow_list,
        UserFollowListViewModel::class.java,
        true
    ), View.OnClickListener, OnItemClickListener {
    /**
     * Binds against the StateLayout's content view when the base class wraps the root in one, and
     * falls back to the root otherwise. Because it calls requireView, it can only be read while
     * the fragment has a view.
     */
    private val binding: FragmentUserFollowListBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            FragmentUserFollowListBinding.bind(root.contentView ?: fragment.requireView())
        } else {
            FragmentUserFollowListBinding.bind(fragment.requireView())
        }
    }
    /**
     * Created in onViewCreated before setupSearch reads it. It backs only the search result list,
     * not the tab pages.
     */
    private var usersAdapter: UsersAdapter? = null

    // Int.MIN_VALUE shows all tabs; any other value shows a single tab and picks a user on click
    private val scene by lazy {
        requireArguments().getInt("scene", Int.MIN_VALUE)
    }

    /**
     * Tab ids in pager order, filled once in onViewCreated. setupSearch maps pager positions
     * through it, and getOrNull turns an unknown position into scene 0.
     */
    private val tabIds = arrayListOf<Int>()

    /**
     * Maps a tab id to a FragmentFollowList page with list type 0 for following, 1 for follower
     * and 2 for AI friends, and the last flag set in picker mode. Any other id throws, so the tabs
     * given to TabPagerAttach may only hold these three ids.
     */
    private fun createTabFragment(uid: String, tabId: Int): Fragment {
        return when (tabId) {
            BaseR.id.tab_user_following -> {
                FragmentFollowList.newInstance(uid, 0, scene != Int.MIN_VALUE)
            }

            BaseR.id.tab_user_follower -> {
                FragmentFollowList.newInstance(uid, 1, scene != Int.MIN_VALUE)
            }

            BaseR.id.tab_user_ai_friends -> {
                FragmentFollowList.newInstance(uid, 2, scene != Int.MIN_VALUE)
            }

            else -> {
                throw RuntimeException("unknown tab")
            }
        }
    }

    private fun setupSearch() {
        with(binding) {
            // Re-runs the search for the newly shown tab with the current box text. For example,
            // switching to the Followers tab with "an" typed sends SearchRequest("an", 1), and an
            // empty box sends an empty query.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val searchInput = binding.searchInput.editText.text
                    val searchText = searchInput?.toString()?.trim()?.toString()
                    val sceneValue = tabIds.getOrNull(position)
                    // Uses the same id-to-type mapping as createTabFragment: AI friends gives 2,
                    // follower gives 1, and anything else, including a missing id, gives 0.
                    val scene = when (sceneValue) {
                        BaseR.id.tab_user_ai_friends -> {
                            2
                        }

                        BaseR.id.tab_user_follower -> {
                            1
                        }

                        else -> {
                            0
                        }
                    }
                    viewModel.fetchLatest(SearchRequest(searchText ?: "", scene))
                }
            })
            // The cancel button starts hidden and only appears after non-blank text is typed.
            // Tapping it clears the text, hides the results and itself, and closes the keyboard.
            val cancelView = searchInput.obtainCancelView(getString(WordingR.string.common_cancel))
            cancelView.isGone = true
            cancelView.setOnClickListener {
                searchInput.setText("")
                rvSearchResult.isGone = true
                cancelView.isGone = true
                searchInput.editText.hideKeyboard()
            }
            searchInput.setBackgroundColor(getColorCompat(BaseR.color.bg_03))
            // Every text change searches the current tab. Non-blank text reveals the results and
            // the cancel button, but blank text does not hide them again; only cancel does.
            searchInput.textWatcher = { editable ->
                val searchText = editable?.toString()?.trim()?.toString()
                if (!searchText.isNullOrEmpty()) {
                    rvSearchResult.isGone = false
                    cancelView.isGone = false
                }
                val scene = when (tabIds.getOrNull(pager.currentItem)) {
                    BaseR.id.tab_user_ai_friends -> {
                        2
                    }

                    BaseR.id.tab_user_follower -> {
                        1
                    }

                    else -> {
                        0
                    }
                }
                viewModel.fetchLatest(SearchRequest(searchText ?: "", scene))
            }
            searchInput.onClearClick = {
                searchInput.editText.hideKeyboard()
            }
            // Submitting from the keyboard searches the trimmed text for the tab that is currently
            // shown, with the same mapping as typing.
            searchInput.setupKeyListener {
                val scene = when (tabIds.getOrNull(pager.currentItem)) {
                    BaseR.id.tab_user_ai_friends -> {
                        2
                    }

                    BaseR.id.tab_user_follower -> {
                        1
                    }

                    else -> {
                        0
                    }
                }
                viewModel.fetchLatest(SearchRequest(it.trim().toString(), scene))
            }
            rvSearchResult.layoutManager = LinearLayoutManager(requireContext())


            // Status footer for the result list. Its state is driven by searchState from
            // uiStateFlow below.
            val stateView = LoadStatusView(requireContext(), mimHeightDP = 100).apply {
                this.setOnErrorRetryClick {
                    usersAdapter?.requestLoad()
                }
            }
            // Loading is not started right away and autoFillResult is off, so items reach the
            // adapter through setItems in the collector below. Further pages call
            // viewModel.fetchPagedList. If usersAdapter were null, the list would get no adapter.
            rvSearchResult.adapter = usersAdapter?.let {
                it.withLoadMore(
                    lifecycle,
                    startRequestRightNow = false,
                    autoFillResult = false,
                    loadStatusView = stateView) {
                        viewModel.fetchPagedList()
                    }
            }
            usersAdapter?.setOnItemClickListener(this@UserFollowListFragmentFragment)
            launchWithLifecycle {
                // collectLatest abandons handling of a stale state once a newer one arrives. A
                // null searchResults or searchState leaves the list or footer unchanged, and an
                // empty result does not hide the list.
                viewModel.uiStateFlow.collectLatest {
                    val searchResults = it.searchResults
                    if (searchResults != null) {
                        usersAdapter?.setItems(searchResults)
                        if (searchResults.isNotEmpty()) {
                            rvSearchResult.isGone = false
                        }
                    }

                    val searchState = it.searchState
                    if (searchState != null) {
                        stateView.setState(searchState)
                    }
                }
            }
        }
    }

    /**
     * In picker mode, any row click from the search adapter posts the picked user and leaves. An
     * out-of-range position still leaves, just without posting.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, pos: Int) {
        if (adapter is UsersAdapter) {
            if (scene != Int.MIN_VALUE) {
                val user = adapter.itemAt(pos)
                if (user != null) {
                    EventBus.post(
                        MentionPickedEvent(user)
                    )
                }
                activity?.onBackPressedDispatcher?.onBackPressed()
                return
            }

            // Outside picker mode only the follow-chat button reacts. It is disabled briefly
            // against repeated taps and shows loading while connectChat runs. The loading state is
            // cleared when the job completes, whether it finishes normally, fails or is cancelled.
            if (view.id == pdb.app.profilebase.R.id.ivFollowChatState) {
                val user = usersAdapter?.itemAt(pos) ?: return
                view.disableBriefly(lifecycle)
                launchWithLifecycle {
                    (view as? Loadable)?.setLoading(true)
                    connectChat(
                        targetUserId = user.id,
                        chatSource = usersAdapter?.chatSource
                    )
                }.invokeOnCompletion {
                    (view as? Loadable)?.setLoading(false)
                }
            }
        } else if (adapter is AIFriendFollowAdapter && scene != Int.MIN_VALUE) {
            // An AI friend item is posted only if it is a UserItem; any other item still closes
            // the screen.
            val user = adapter.itemAt(pos) as? UserItem
            if (user != null) {
                EventBus.post(
                    MentionPickedEvent(user)
                )
            }
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id ?: return
        if (id == BaseR.id.nav_back) {
            dismiss()
        }
    }

    /**
     * Finishes the activity when it is a UserFollowListActivity; otherwise goes back through the
     * activity's onBackPressed.
     */
    private fun dismiss() {
        if (activity is UserFollowListActivity) {
            activity?.finish()
        } else {
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "uid" argument makes requireNotNull throw IllegalArgumentException here.
        val uid = requireNotNull(requireArguments().getString("uid"))
        binding.appTopBar.setClickListener(this)
        val topTitle = requireArguments().getString("title")
        val barContent = SearchBarContent(binding.appTopBar, true, "")

        usersAdapter = UsersAdapter(
            disableInnerClick = scene != Int.MIN_VALUE
        )

        val tabLayout = binding.tabLayout
        val viewPager2 = binding.pager
        // In picker mode the tab strip is hidden and a single tab is built: scene 0 gives
        // following, 1 gives follower, and any other value gives AI friends. tabTitle and tabs
        // come from the same scene checks, so their entries line up by position.
        val tabTitle = if (scene != Int.MIN_VALUE) {
            binding.tabLayout.isGone = true
            when (scene) {
                0 -> {
                    arrayOf(getString(WordingR.string.common_following))
                }

                1 -> {
                    arrayOf(getString(WordingR.string.common_follower))
                }

                else -> {
                    arrayOf(getString(WordingR.string.ai_friends))
                }
            }
        } else {
            arrayOf(
                getString(WordingR.string.common_following),
                getString(WordingR.string.common_follower),
                getString(WordingR.string.ai_friends)
            )
        }
        val tabs = if (scene != Int.MIN_VALUE) {
            binding.tabLayout.isGone = true
            when (scene) {
                0 -> {
                    arrayOf(BaseR.id.tab_user_following)
                }

                1 -> {
                    arrayOf(BaseR.id.tab_user_follower)
                }

                else -> {
                    arrayOf(BaseR.id.tab_user_ai_friends)
                }
            }
        } else {
            arrayOf(
                BaseR.id.tab_user_following,
                BaseR.id.tab_user_follower,
                BaseR.id.tab_user_ai_friends
            )
        }
        // Must run before the preselected-tab lookup below and before setupSearch, both of which
        // read tabIds.
        tabIds.addAll(tabs)
        TabPagerAttach(
            tabLayout, viewPager2, tabTitle, tabs
        ).attach(this, {
            createTabFragment(uid, it)
        })
        // Int.MAX_VALUE stands for "no preselected tab"
        val tabId = requireArguments().getInt("tabId", BaseR.id.tab_user_following)
            .takeIf {
                it != Int.MAX_VALUE
            } ?: BaseR.id.tab_user_following
        val index = tabIds.indexOf(tabId)
        if (index >= 0) {
            binding.pager.setCurrentItem(index, false)
        }

        // A given title hides the avatar and skips the profile request. Otherwise the bar first
        // shows any passed cover info, then initRequest loads the user, and each tabFlow emission
        // that carries a value overwrites the avatar and name.
        if (!topTitle.isNullOrEmpty()) {
            barContent.avatarView().isGone = true
            barContent.titleView().text = topTitle
        } else {
            val coverNameInfo =
                requireArguments().getParcelable<BasicCoverNameInfo>("id_cover_name")
            if (coverNameInfo != null) {
                imageLoader.load(coverNameInfo.coverUrl).into(barContent.avatarView())
                barContent.titleView().text = coverNameInfo.username
            }

            viewModel.initRequest(uid)
            launchWithLifecycle {
                viewModel.tabFlow.collect {
                    val userInfo = it.value ?: return@collect
                    imageLoader.load(userInfo.image?.picURL).into(barContent.avatarView())
                    barContent.titleView().text = userInfo.username
                }
            }
        }
        // Search is set up only for the signed-in user's own lists. For anyone else the search bar
        // is hidden and usersAdapter is never attached to a list.
        if (UserContext.isSelf(uid)) {
            setupSearch()
        } else {
            binding.searchInput.isGone = true
        }
    }
}
