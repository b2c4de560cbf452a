/*
 * Shows a user's hobbies tab: a horizontal row of activity cards, an AI friends section, and a
 * Created/Liked switch between the user's own collection folders and the ones they saved.
 * onViewCreated wires the adapters and click handling, then starts five lifecycle-bound collectors
 * on the shared HomeUserProfileViewModel flows; these push lists into adapters and toggle
 * visibility. When card or summary visibility may have changed, scheduleLayoutHeights waits for
 * the next pre-draw pass and sizes both collection state layouts to the space left in the parent.
 * View clicks land in onClick and adapter item clicks in onItemClick, which route by view id or by
 * adapter.
 */
package pdb.app.user

import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import pdb.app.base.R.color
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.collections.CreateCollectionSheet
import pdb.app.common.track.Track
import pdb.app.fundation.ai.AIFriendsAdapter
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.user.databinding.FragmentUserHobbiesTabBinding
import pdb.app.user.pdbpage.ManagerPDBPageActivity
import pdb.app.wording.R.plurals
import pdb.app.wording.R.string
import unnamed.ContentType
import unnamed.DisplayUtils
import unnamed.LoadState
import unnamed.LoadStateFooter
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.mapTo
import unnamed.roundCornersDp
import unnamed.runIfChanged
import unnamed.contentView
import unnamed.launchInLifecycle

class UserHobbiesTabFragment :
    BaseUserNoStateFragment<HomeUserProfileViewModel>(
        R.layout.fragment_user_hobbies_tab,
        HomeUserProfileViewModel::class.java,
        true,
    ),
    PagerInterface,
    View.OnClickListener {

    /**
     * When the root is a StateLayout, the binding is made against its content view, or against the
     * root itself if that content view is null; any other root is bound directly. The same binding
     * therefore works whether or not the layout is wrapped in a StateLayout.
     */
    private val binding: FragmentUserHobbiesTabBinding by ViewBindingDelegate { fragment: Fragment ->
        val rootView = fragment.requireView()
        if (rootView is StateLayout) {
            FragmentUserHobbiesTabBinding.bind(rootView.contentView() ?: fragment.requireView())
        } else {
            FragmentUserHobbiesTabBinding.bind(fragment.requireView())
        }
    }

    /**
     * Read once, on first access; newInstance always puts "uid" in the arguments, and a fragment
     * built without it throws here on the non-null assertion.
     */
    private val uid: String by lazy { requireArguments().getString("uid")!! }
    /**
     * The card width passed to the adapter is the screen width minus 48dp, so it is computed
     * lazily, once resources and context exist. For example, a 1080px screen at density 3 gives
     * 1080 − 144 = 936px.
     */
    private val activitiesAdapter: UserActivitiesAdapter by lazy {
        UserActivitiesAdapter(resources.displayMetrics.widthPixels - DisplayUtils.dpToPxRounded(48, requireContext()))
    }
    /**
     * The two folder adapters share a class and differ only by the flag; onItemClick tells them
     * apart by identity, not by type.
     */
    private val collectionsAdapter: UserCollectionFolderAdapter = UserCollectionFolderAdapter(false)
    private val likedCollectionsAdapter: UserCollectionFolderAdapter = UserCollectionFolderAdapter(true)

    companion object {
        fun newInstance(uid: String): UserHobbiesTabFragment {
            val fragment = UserHobbiesTabFragment()
            val bundle = Bundle().apply {
                putString("uid", uid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The visible flag decides whether the summary profile row and its top margin are taken from
     * the available height; the created tab passes true, the liked tab false. Nothing is scheduled
     * if the view is gone or the root's parent is not a ViewGroup.
     */
    fun scheduleLayoutHeights(visible: Boolean) {
        if (view == null) return
        val rootParent = binding.root.parent as? ViewGroup ?: return
        val anchorView = binding.rvCollections
        // Size both collection state layouts to the space left below the cards and the summary
        anchorView.doOnPreDraw {
            // The view can be destroyed between scheduling and the pre-draw callback, so this is
            // checked again inside it.
            if (view == null) return@doOnPreDraw
            // Worked example: parent 1600px; cards shown with a 60px description and 300px cards
            // gives 1240; summary shown at 200px with a 16px top margin gives 1024; minus 8dp
            // (24px at density 3) gives a target of 1000px for both state layouts.
            var availableHeight = rootParent.measuredHeight
            if (binding.rvCards.isVisible) {
                availableHeight = availableHeight - binding.tvActivityDesc.measuredHeight -
                    binding.rvCards.measuredHeight
            }
            if (visible) {
                availableHeight = availableHeight - binding.summaryProfile.root.measuredHeight -
                    binding.summaryProfile.root.marginTop
            }
            val targetHeight = availableHeight - DisplayUtils.dp(8)
            // Layout params are only updated when the measured height differs, so an unchanged
            // height does not cause another layout request.
            if (binding.createdCltStateLayout.measuredHeight != targetHeight) {
                binding.createdCltStateLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = targetHeight
                }
            }
            if (binding.likedCltStateLayout.measuredHeight != targetHeight) {
                binding.likedCltStateLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = targetHeight
                }
            }
        }
    }

    fun updateLayoutHeights() {
        if (view == null) return
        // Uses the summary row's current visibility as the flag, so on the liked tab, where it is
        // hidden, the summary is not subtracted.
        val summaryVisible = binding.summaryProfile.root.visibility == View.VISIBLE
        scheduleLayoutHeights(summaryVisible)
    }

    override fun onClick(v: View?) {
        // Both summary rows open this user's collection filtered by content type with an empty
        // third argument; the add-folder button and the empty-state create view both open the
        // create sheet with null arguments.
        when (v?.id) {
            R.id.summaryProfile -> Router.toCollection(
                uid,
                ContentType.PROFILE.text,
                ""
            )

            R.id.summaryLists -> Router.toCollection(
                uid,
                ContentType.SUBCATEGORY.text,
                ""
            )

            R.id.ivAddFolder, R.id.layoutCreateCollection -> {
                val fm = parentFragmentManager
                CreateCollectionSheet.show(fm, null, null, null)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // After the base refresh, the AI friend list is refreshed too; any exception thrown by
        // that refresh is caught by runCatching and ignored.
        runCatching { binding.aiFriendView.refreshAdapter() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isMe gates the add-folder button, the create-collection prompt, and whether an empty
        // created list shows NONE instead of its load state.
        val isMe = UserContext.isCurrentUser(uid)

        binding.createdCltStateLayout.setLayoutMode(1)
        binding.likedCltStateLayout.setLayoutMode(1)

        val createdTab = getString(string.common_created)
        val likedTab = getString(string.common_liked)
        // The tab listener compares tab names against these same two strings to decide which tab
        // was chosen.
        binding.layoutFilter.setTabs(listOf(createdTab, likedTab))

        // Friends
        binding.aiFriendView.tvTitle.text = SpannedString(
            PBDTextView.SpanBuilder(onClick = {}).apply {
                append(getString(string.ai_friend_created_title))
            }
        )
        val aiFriendsAdapter = AIFriendsAdapter()
        // Paging for this view comes from viewModel.aiFriendsFlow(uid); the screenStateFlow
        // collector at the end of onViewCreated also pushes aiFriends into it.
        binding.aiFriendView.bind(
            viewModel = getViewModel(AIFriendAPIModel::class.java, true),
            lifecycleOwner = viewLifecycleOwner,
            adapter = aiFriendsAdapter,
            title = null,
            loadMoreAction = { viewModel.aiFriendsFlow(uid) }
        )
        binding.aiFriendView.tvTitle.setTextColor(getColorCompat(color.gray_04))

        // Collections
        binding.ivAddFolder.setOnClickListener(this)
        binding.ivAddFolder.visibility = if (isMe) View.VISIBLE else View.GONE
        binding.summaryProfile.root.setOnClickListener(this)
        binding.summaryLists.root.setOnClickListener(this)
        binding.summaryProfile.summaryContainer.roundCornersDp(8)
        binding.summaryLists.summaryContainer.roundCornersDp(8)
        binding.summaryProfile.ivSummaryIcon.roundCornersDp(4)
        binding.summaryLists.ivSummaryIcon.roundCornersDp(4)
        binding.rvCollections.roundCornersDp(8)
        binding.rvLikeCollections.roundCornersDp(8)
        binding.ivAddFolder.roundCornersDp(4)

        binding.layoutCreateCollection.tvDesc.isVisible = true
        binding.layoutCreateCollection.root.setOnClickListener(this)
        // The create-collection layout is the created list's empty view, and its visibility is
        // also set directly by the collections collector and by the created list's result
        // callback.
        binding.createdCltStateLayout.setEmptyView(binding.layoutCreateCollection.root)

        // Created tab: summaries and created list shown, liked list made invisible so it keeps its
        // space, create prompt enabled and opaque. Liked tab: the reverse, with the create prompt
        // disabled and fully transparent; each selection of the liked tab also resets the saved
        // collections and reloads that adapter from the start.
        binding.layoutFilter.onTabSelectedListener = { _, tabName ->
            if (tabName == createdTab) {
                binding.summaryProfile.root.isVisible = true
                binding.summaryLists.root.isVisible = true
                binding.createdCltStateLayout.isVisible = true
                binding.likedCltStateLayout.isInvisible = true
                binding.layoutCreateCollection.root.isEnabled = true
                binding.layoutCreateCollection.root.alpha = 1.0f
                scheduleLayoutHeights(true)
            } else if (tabName == likedTab) {
                binding.summaryProfile.root.isVisible = false
                binding.summaryLists.root.isVisible = false
                binding.createdCltStateLayout.isInvisible = true
                binding.likedCltStateLayout.isVisible = true
                binding.layoutCreateCollection.root.isEnabled = false
                binding.layoutCreateCollection.root.alpha = 0.0f
                scheduleLayoutHeights(false)
                viewModel.resetSavedCollections()
                likedCollectionsAdapter.reloadFromStart()
            }
        }
        binding.layoutFilter.selectTab(0)

        // The activity cards and both folder adapters report item clicks to this fragment's
        // onItemClick.
        activitiesAdapter.setOnItemClickListener(this)
        binding.rvCards.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvCards.adapter = activitiesAdapter

        binding.rvCollections.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLikeCollections.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCollections.adapter = collectionsAdapter.withLoadMore(
            lifecycle = lifecycle,
            needFooterEnd = false,
            needLoadingUI = false,
            resultCollect = { count, state ->
                if (count <= 0) {
                    // An empty list that is neither loading nor failed shows NONE to the owner,
                    // who gets the create prompt instead, and the real load state to anyone else;
                    // loading and error states show for everyone. A non-empty list clears the
                    // state and hides the create prompt.
                    if (state.loadState != LoadState.LOADING && state.loadState != LoadState.ERROR) {
                        binding.createdCltStateLayout.showState(if (isMe) LoadState.NONE else state.loadState)
                    } else {
                        binding.createdCltStateLayout.showState(state.loadState)
                    }
                } else {
                    binding.createdCltStateLayout.showState(LoadState.NONE)
                    binding.layoutCreateCollection.root.isVisible = false
                }
            },
            loadMoreAction = { viewModel.loadCollections(uid) }
        )
        binding.rvLikeCollections.adapter = likedCollectionsAdapter.withLoadMore(
            lifecycle = lifecycle,
            needFooterEnd = false,
            needLoadingUI = false,
            resultCollect = LoadStateFooter.bind(binding.likedCltStateLayout),
            loadMoreAction = { viewModel.loadSavedCollections(uid) }
        )
        likedCollectionsAdapter.setOnItemClickListener(this)
        collectionsAdapter.setOnItemClickListener(this)

        // Each retry calls the view model's matching reset before asking its adapter to load, for
        // the created and liked lists alike.
        binding.createdCltStateLayout.setOnErrorRetryClick {
            viewModel.resetCollections()
            collectionsAdapter.requestLoad()
        }
        binding.likedCltStateLayout.setOnErrorRetryClick {
            viewModel.resetSavedCollections()
            likedCollectionsAdapter.requestLoad()
        }

        launchInLifecycle {
            viewModel.userInfoFlow.collect { result ->
                activitiesAdapter.setList(result.value ?: emptyList())
                if (result.state == LoadState.SUCCESS) {
                    binding.rvCards.isVisible = !result.value.isNullOrEmpty()
                    binding.tvActivityDesc.isVisible = binding.rvCards.isVisible
                    // Card visibility feeds the available height, so heights are rescheduled after
                    // it changes.
                    updateLayoutHeights()
                }
            }
        }
        launchInLifecycle {
            // Null emissions are skipped. Each summary row is hidden when its part is absent; when
            // present, it shows only while the created state layout is visible, with the item
            // count used both to choose the plural form and, formatted, as the shown number.
            viewModel.pendingCursorFlow.filterNotNull().collect { collections ->
                val profile = collections.profile
                val subcategory = collections.subcategory
                // The summaries show only on the created tab (its state layout is the visible one).
                if (profile != null) {
                    binding.summaryProfile.root.isVisible = binding.createdCltStateLayout.isVisible
                    imageLoader()
                        .load(profile.cover?.picURL)
                        .placeholder(color.purple_02)
                        .error(color.purple_02)
                        .into(binding.summaryProfile.ivSummaryIcon)
                    binding.summaryProfile.tvSummaryTitle.text = getString(string.common_profiles)
                    binding.summaryProfile.tvSummarySubtitle.text = resources.getQuantityString(
                        plurals.x_items,
                        profile.itemCount(),
                        profile.itemCount().formatCount()
                    )
                } else {
                    binding.summaryProfile.root.isVisible = false
                }
                if (subcategory != null) {
                    binding.summaryLists.root.isVisible = binding.createdCltStateLayout.isVisible
                    imageLoader()
                        .load(subcategory.cover?.picURL)
                        .placeholder(color.orange_02)
                        .error(color.orange_02)
                        .into(binding.summaryLists.ivSummaryIcon)
                    binding.summaryLists.tvSummaryTitle.text = getString(string.common_lists)
                    binding.summaryLists.tvSummarySubtitle.text = resources.getQuantityString(
                        plurals.x_items,
                        subcategory.itemCount(),
                        subcategory.itemCount().formatCount()
                    )
                } else {
                    binding.summaryLists.root.isVisible = false
                }
            }
        }
        launchInLifecycle {
            viewModel.collectionsFlow.collect { result ->
                result.value?.let { list ->
                    collectionsAdapter.setList(list)
                    // The create prompt shows only to the owner and only when the created list is
                    // empty; a null value leaves the list and prompt untouched.
                    binding.layoutCreateCollection.root.isVisible = list.isEmpty() && isMe
                }
            }
        }
        launchInLifecycle {
            // A null value leaves the liked list as it was.
            viewModel.savedCollectionsFlow.collect { result ->
                result.value?.let { list ->
                    likedCollectionsAdapter.setList(list)
                }
            }
        }
        launchInLifecycle {
            viewModel.screenStateFlow.collectLatest {
                // The friends view is updated only when aiFriends changed, and a null list is
                // shown as empty.
                it.aiFriends.runIfChanged { list ->
                    binding.aiFriendView.showFriends(list ?: emptyList())
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Heights are recomputed each time the tab becomes visible; nothing happens when it is
        // hidden.
        if (visible) {
            updateLayoutHeights()
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is UserActivitiesAdapter) {
            val item = adapter.getItem(position)
            // If the current user's info has not loaded, no card click navigates, including the
            // create-page card.
            val info = viewModel.currentUserFlow.value.value ?: return
            // "create_pdb_page" is matched case-sensitively; the other type names ignore case. A
            // PDB page item without a profile id does nothing.
            if (item.type() == "create_pdb_page") {
                startActivity(Intent(requireContext(), ManagerPDBPageActivity::class.java))
                Track.clickCreatePDBPage()
            } else if ("community".equals(item.type(), ignoreCase = true)) {
                Router.toUserCommunity(info.mapTo { BasicCoverNameInfo(id, username, coverUrl()) })
            } else if ("personality".equals(item.type(), ignoreCase = true)) {
                Router.toUserPersonality(info.mapTo { BasicCoverNameInfo(id, username, coverUrl()) })
            } else if ("database".equals(item.type(), ignoreCase = true)) {
                Router.toUserDatabase(info.mapTo { BasicCoverNameInfo(id, username, coverUrl()) })
            } else if (item.isPDBPage()) {
                item.profileId()?.let { profileId ->
                    Track.clickPDBPage()
                    Router.toProfile(profileId)
                }
            }
        } else if (adapter is UserCollectionFolderAdapter) {
            // Opens the folder's collection under its author, falling back to the uid argument
            // when the item has no author id.
            val item = (if (adapter == likedCollectionsAdapter) likedCollectionsAdapter else collectionsAdapter)
                .getItem(position)
            Router.toCollection(item.authorID() ?: requireArguments().getString("uid"), null, item.id)
        }
    }
}
