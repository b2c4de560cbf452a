/*
 * Shows the detail screen for one collection, in one of two modes chosen by the "tag" argument.
 * With a tag, it loads a user's default collection of profiles or subcategories for the "uid"
 * argument. Without one, it loads the collection named by "id", with author, like controls and a
 * menu for each item. onViewCreated starts the load and collects the collection flow, whose first
 * emission with data reaches applyCollection; that installs the one adapter for the mode and
 * starts collecting that mode's list flow. Event bus messages keep the header and rows in step
 * with edits and unsaves made elsewhere, and the delete state flow drives a loading dialog.
 */
package pdb.app.collections

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.base.common.SortFilterItem
import pdb.app.base.common.TextNode
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent as PageState
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.StateLayout
import pdb.app.collections.databinding.FragmentCollectionDetailBinding
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.collections.CreateCollectionSheet
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.ProfileListsAdapter
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.collections.CollectionItem
import pdb.app.repo.collections.CollectionItem2
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard
import pdb.app.wording.R.string
import unnamed.Logger as AppLogger
import unnamed.CollectionEditedEvent as CollectionInfoEvent
import unnamed.CommonDialog
import unnamed.ContentType
import unnamed.TimeFormatter
import unnamed.EventBus
import unnamed.ResultState2
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ProfileListsItem
import unnamed.ResourceSaveStateEvent
import unnamed.ShareLinks
import unnamed.ViewBindingDelegate
import unnamed.dp
import unnamed.dpToPxRounded as dpToPx
import unnamed.getScrollBehavior
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.isTooFullToSort
import unnamed.roundCornersDp
import unnamed.scrollToOffsetIfLinear
import unnamed.setTextOrHide
import unnamed.SortLabels.sortFlagToName
import unnamed.SortLabels.sortTypeToName
import pdb.app.base.R as BaseR
import pdb.app.profilebase.R as ProfileBaseR

/**
 * Serves as the click listener for the top bar, like, username and cover views, and as the
 * child-click listener of whichever adapter applyCollection installs.
 */
class CollectionDetailFragment : BaseUserNoStateFragment<CollectionDetailViewModel>(
    R.layout.fragment_collection_detail, CollectionDetailViewModel::class.java
), View.OnClickListener, PagerInterface {

    /**
     * ViewBindingFactory binds to the StateLayout's content child when the root is a StateLayout,
     * and otherwise to the root itself.
     */
    private val binding: FragmentCollectionDetailBinding by ViewBindingDelegate(ViewBindingFactory())

    /**
     * Only one of these three adapters is assigned per view, picked in applyCollection from
     * contentTag; the other two stay null, and code that must work in every mode tries each in
     * turn.
     */
    private var collectionItemAdapter: CollectionItemAdapter? = null
    private var profileAdapter: ProfileAdapter? = null
    private var profileListsAdapter: ProfileListsAdapter? = null

    /**
     * Read lazily, so a missing "id" argument throws on first use rather than at creation; the
     * untagged mode, the like, remove and delete calls and the edit-event matching all use it.
     */
    private val collectionId by lazy { requireArguments().getString("id")!! }

    /**
     * Null or empty selects the single-collection mode; otherwise it is compared with
     * ContentType.PROFILE.text and ContentType.SUBCATEGORY.text to pick the list type.
     */
    private val contentTag by lazy { requireArguments().getString("tag") }

    /**
     * Dispatches on the adapter that raised the click: collection item rows open the remove menu
     * or remove at once, profile rows open that profile, and list rows open that subcategory.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when (adapter) {
            is CollectionItemAdapter -> {
                // Goes through the field, so a click after the adapter is cleared ends here.
                val adapter = collectionItemAdapter ?: return
                // The row at this position is assumed to be a CollectionItem; this cast is not a
                // safe cast.
                val item = adapter.getItem(position) as CollectionItem
                when (view.id) {
                    // All four "more" icon ids open the same menu, whatever the row layout.
                    ProfileBaseR.id.ivFeedMore, ProfileBaseR.id.ivMore,
                    ProfileBaseR.id.ivProfileMore, ProfileBaseR.id.ivSubcategoryMore -> {
                        showItemMenu(view, item, position)
                    }

                    R.id.tvResourceRemoved -> {
                        // The removed-resource label deletes the entry at once, while the menu
                        // path below asks for confirmation first.
                        viewModel.removeCollectionItem(collectionId, item.id, position)
                    }
                }
            }

            is ProfileAdapter -> {
                // A row that is not a ProfileCard, or a profile without an id, is ignored.
                val profile = profileAdapter?.getItem(position) as? ProfileCard
                    ?: return
                val profileId = profile.id() ?: return
                Router.toProfile(profileId)
            }

            is ProfileListsAdapter -> {
                // A row that is not a ProfileListsItem, or has no id, does nothing.
                val list = profileListsAdapter?.getItem(position) as? ProfileListsItem
                list?.id()?.let {
                    Router.toSubcategory(it)
                }
            }
        }
    }

    /**
     * Runs on every detail emission that carries data, but does its setup only once: the adapter
     * check below returns early after the first time. The header fields are refreshed by
     * DetailStateCollector on each emission. Without an author id nothing is installed at all.
     */
    private fun applyCollection(collection: CollectionItem2) {
        val authorId = collection.authorID() ?: return
        // Once an adapter is attached, a new emission must not build a second adapter or start a
        // second list collector.
        if (binding.rvCollectionItems.adapter != null) {
            return
        }

        // Setup sort and filter bar
        if (contentTag.contentEquals(ContentType.PROFILE.text) && !binding.sortFilterView.hasFilters()) {
            // A collection that is too full gets one fixed entry with id 238, and the view model's
            // sort is forced to the name for flag 238. mainSortClickInterceptor then blocks this
            // entry from opening and shows a warning instead.
            val sortLabels = if (collection.isTooFullToSort()) {
                viewModel.changeSort(sortFlagToName(238))
                profileAdapter?.setLoadMoreEnabled(true)
                listOf(
                    SortFilterItem(
                        getString(string.common_just_saved),
                        238,
                        icon = drawable.ic_sort_filter,
                        iconPadding = 0,
                        tintColor = requireContext().getColorCompat(color.gray_03),
                        bgColor = requireContext().getColorCompat(color.bg_03),
                    )
                )
            } else {
                // Builds one drop-down entry that holds seven sort options. selectedIndex 1
                // preselects the second option, whose id 238 is the same one forced in the
                // too-full branch.
                listOf(
                    SortFilterItem(
                        getString(string.common_just_saved),
                        230,
                        sorts = listOf(
                            SortFilterItem(
                                getString(string.common_recently_analyzed),
                                237
                            ),
                            SortFilterItem(
                                getString(string.common_just_saved), 238
                            ),
                            SortFilterItem(
                                getString(string.common_most_saved), 236
                            ),
                            SortFilterItem(
                                getString(string.common_most_analyses),
                                235
                            ),
                            SortFilterItem(
                                getString(string.common_most_4_letter_votes),
                                231
                            ),
                            SortFilterItem(
                                getString(string.common_most_enneatype_votes),
                                232
                            ),
                            SortFilterItem(
                                getString(string.common_recently_typed),
                                239
                            ),
                        ),
                        icon = drawable.ic_sort_filter,
                        selectedIndex = 1,
                        iconPadding = 0,
                        tintColor = requireContext().getColorCompat(color.gray_03),
                        bgColor = requireContext().getColorCompat(color.bg_03),
                        gravity = Gravity.END,
                    )
                )
            }
            // Replaces any filters in the bar, then shows the bar and schedules the list's top
            // margin.
            binding.sortFilterView.setFilters(sortLabels)
            showSortFilterBar()
        }

        if (!contentTag.isNullOrEmpty()) {
            when (contentTag) {
                ContentType.PROFILE.text -> {
                    // The profile adapter is created before its flow is collected, because
                    // ProfilesStateCollector dereferences this field with !!.
                    profileAdapter = ProfileAdapter().apply {
                        setOnItemChildClickListener(this@CollectionDetailFragment)
                    }
                    // The rows come from the view model's state (collected below), so the pages are
                    // not filled in again by the adapter.
                    binding.rvCollectionItems.adapter = profileAdapter!!.withLoadMore(
                        lifecycle,
                        autoFillResult = false,
                        resultCollect = { _, it -> scrollProfilesToTop(it) }
                    ) { loadState ->
                        viewModel.loadProfiles(authorId)
                    }

                    // Each page result scrolls to the top when it is a reset, through
                    // scrollProfilesToTop; loading the next page asks the view model for more
                    // profiles by author.
                    launchInViewLifecycle {
                        viewModel.getProfileView().collect(ProfilesStateCollector(this@CollectionDetailFragment))
                    }
                }

                ContentType.SUBCATEGORY.text -> {
                    // As in the profile mode, the field is set before collection starts, because
                    // ProfileListsStateCollector uses it with !!.
                    profileListsAdapter = ProfileListsAdapter().apply {
                        setOnItemChildClickListener(this@CollectionDetailFragment)
                    }
                    binding.rvCollectionItems.adapter = profileListsAdapter!!.withLoadMore(
                        lifecycle,
                        autoFillResult = false,
                        resultCollect = { _, it -> scrollListsToTop(it) }
                    ) { loadState ->
                        viewModel.loadSubcategories(authorId)
                    }

                    // Collects with a collector that holds the fragment, so each emission writes
                    // into the field assigned just above.
                    launchInViewLifecycle {
                        viewModel.getSubcategoryView().collect(ProfileListsStateCollector(this@CollectionDetailFragment))
                    }
                }
            }
        } else {
            // When the viewer is the author, the like button, like label and like count are
            // hidden; DetailStateCollector later sets the like controls again on each emission.
            val isMyself = UserContext.isMe(authorId)
            binding.ivLike.isVisible = !isMyself
            binding.tvLike.isVisible = !isMyself
            binding.tvUsername.isVisible = true
            binding.ivCover.isVisible = true
            binding.tvLikes.isVisible = !isMyself
            binding.tvLikeCount.isVisible = !isMyself

            val isMe = UserContext.isMe(collection.authorID())
            // The flag tells CollectionItemAdapter whether the viewer owns the collection.
            val adapter = CollectionItemAdapter(isMe).apply {
                setOnItemChildClickListener(this@CollectionDetailFragment)
            }
            collectionItemAdapter = adapter
            // Unlike the tagged modes, no resultCollect is given, so a reset does not scroll the
            // list back to the top.
            binding.rvCollectionItems.adapter = adapter.withLoadMore(
                lifecycle,
                autoFillResult = false,
            ) {
                viewModel.loadItems(collectionId)
            }

            // Collection Items
            launchInViewLifecycle {
                // ItemsStateCollector replaces every row with each non-null list.
                viewModel.getItemView().collect(ItemsStateCollector(adapter))
            }
        }

        // Reached once per view because of the adapter guard, so the top bar is bound to the
        // scroller only once.
        binding.appTopBar.bindScrollTarget(binding.contentScroller, lifecycle, null)
    }

    /**
     * A reset page state, such as the first page after reloadFromStart, scrolls the list back to
     * offset 0; other pages keep the current scroll position.
     */
    private fun scrollListsToTop(it: PageState) {
        if (it.reset) {
            binding.rvCollectionItems.scrollToOffsetIfLinear(0)
        }
    }

    private fun scrollProfilesToTop(it: PageState) {
        if (it.reset) {
            binding.rvCollectionItems.scrollToOffsetIfLinear(0)
        }
    }

    /**
     * Retry for a whole-screen error repeats the first load that onViewCreated made for the
     * current mode. A missing "uid" logs and closes the activity, as it does at startup.
     */
    private fun onStateRetry(it: View) {
        if (!contentTag.isNullOrEmpty()) {
            val userId = requireArguments().getString("uid")
            if (userId.isNullOrEmpty()) {
                AppLogger.log("Base", "Collection userId isNullOrEmpty for $contentTag")
                activity?.finish()
                return
            }
            when (contentTag) {
                ContentType.PROFILE.text -> {
                    viewModel.loadDefaultCollection(
                        userId, requireContext(), ContentType.PROFILE
                    )
                }

                ContentType.SUBCATEGORY.text -> {
                    viewModel.loadDefaultCollection(
                        userId, requireContext(), ContentType.SUBCATEGORY
                    )
                }
            }
        } else {
            viewModel.loadCollectionMeta(collectionId)
        }
    }

    /**
     * Retry for a list error re-enables load-more on the mode's adapter, so it can request the
     * failed page again.
     */
    private fun onListRetry(it: View) {
        if (!contentTag.isNullOrEmpty()) {
            when (contentTag) {
                ContentType.PROFILE.text -> {
                    profileAdapter?.setLoadMoreEnabled(true)
                }

                ContentType.SUBCATEGORY.text -> {
                    profileListsAdapter?.setLoadMoreEnabled(true)
                }
            }
        } else {
            collectionItemAdapter?.setLoadMoreEnabled(true)
        }
    }

    /**
     * Ignores the selection until the collection has loaded. Profile mode turns the node into a
     * sort name; subcategory mode passes the node's id as the filter.
     */
    private fun onSortFilterSelected(it: TextNode) {
        val collection = viewModel.getCollectionView().value.value ?: return
        when {
            contentTag.contentEquals(ContentType.PROFILE.text) -> {
                // A new sort or filter only takes effect through reloadFromStart(), which clears the
                // list and loads again from the first page.
                viewModel.changeSort(sortTypeToName(it))
                profileAdapter?.reloadFromStart()
            }

            contentTag.contentEquals(ContentType.SUBCATEGORY.text) -> {
                // The filter ids come from the entries set in onViewCreated: 201, 202, 203 or 204.
                viewModel.changeFilter(it.id())
                profileListsAdapter?.reloadFromStart()
            }
        }
    }

    /**
     * Sets up layout, listeners and the mode-specific first load, then starts collecting the
     * detail, delete-state and event-bus flows for the view's lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar starts fully opaque and fades as the scroll offset grows. For example, an offset
        // of 0.25 gives an alpha of 0.75.
        binding.barContent.alpha = 1f
        // Update app bar alpha
        binding.contentScroller.getScrollBehavior()?.bindOffsetListener(
            viewLifecycleOwner.lifecycle
        ) {
            binding.barContent.alpha = 1f - it
        }

        binding.appTopBar.setClickListener(this)

        binding.ivCover.roundCornersDp(-1)

        // The outer state layout switches these two views between content and its loading or error
        // views, driven by DetailStateCollector.
        binding.stateLayout.addContentViews(binding.barContent, binding.contentScroller)

        // A linear layout manager is needed here, because the scroll-to-top helpers only scroll a
        // linear list.
        binding.rvCollectionItems.layoutManager = LinearLayoutManager(requireContext())

        binding.appTopBar.attachContentListeners(binding.barContent, 12)

        // The list fills the space below the top bar once the bar content is laid out
        if (binding.barContent.isLaidOut && !binding.barContent.isLayoutRequested) {
            binding.contentScroller.requestLayout()
            binding.listStateLayout.updateLayoutParams {
                height = binding.root.measuredHeight - binding.appTopBar.measuredHeight
            }
        } else {
            binding.barContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the height is set only on the first layout
                    // change.
                    binding.barContent.removeOnLayoutChangeListener(this)
                    binding.contentScroller.requestLayout()
                    binding.listStateLayout.updateLayoutParams {
                        height = binding.root.measuredHeight - binding.appTopBar.measuredHeight
                    }
                }
            })
        }

        binding.ivLike.setOnClickListener(this)

        binding.tvLike.setOnClickListener(this)

        binding.tvUsername.setOnClickListener(this)

        binding.ivCover.setOnClickListener(this)

        // Sets the RecyclerView's own height with the same root-minus-top-bar formula, just before
        // its first draw.
        OneShotPreDrawListener.add(binding.rvCollectionItems, ListHeightUpdater(binding.rvCollectionItems, this))

        // The tagged mode shows no author or like views and needs a "uid" argument. Without one,
        // it logs and closes the activity before any flow is collected.
        if (!contentTag.isNullOrEmpty()) {
            // Hide author and like views
            binding.tvUsername.isVisible = false
            binding.ivCover.isVisible = false
            binding.ivLike.isVisible = false
            binding.tvLike.isVisible = false
            binding.tvLikes.isVisible = false
            binding.tvLikeCount.isVisible = false

            val userId = requireArguments().getString("uid")
            if (userId.isNullOrEmpty()) {
                AppLogger.log("Base", "Collection userId isNullOrEmpty for $contentTag")
                activity?.finish()
                return
            } else {
                when (contentTag) {
                    ContentType.SUBCATEGORY.text -> {
                        // Subcategory filters are fixed, so they are set now; the profile sort bar
                        // waits for the collection in applyCollection.
                        binding.sortFilterView.setFilters(
                            listOf(
                                SortFilterItem(getString(string.common_all), 201),
                                SortFilterItem(getString(string.common_people), 203),
                                SortFilterItem(getString(string.common_characters), 202),
                                SortFilterItem(getString(string.common_others), 204),
                            )
                        )
                        // Aligns the filter bar to the start, while the profile sort entry uses
                        // Gravity.END.
                        binding.sortFilterView.updateLayoutParams<FrameLayout.LayoutParams> {
                            gravity = Gravity.START
                        }
                        showSortFilterBar()

                        viewModel.loadDefaultCollection(
                            userId,
                            requireContext(),
                            ContentType.SUBCATEGORY
                        )
                    }

                    ContentType.PROFILE.text -> {
                        viewModel.loadDefaultCollection(
                            userId, requireContext(), ContentType.PROFILE
                        )
                    }

                    else -> {
                        // Any other tag value is unsupported, so the screen shows a not-found
                        // toast and closes.
                        AppToast.show(getString(string.common_resource_not_found))
                        requireActivity().finish()
                        return
                    }
                }
            }
        } else {
            // Only the single-collection mode gets the more button, which opens
            // showCollectionMenu.
            binding.appTopBar.addIconButton(
                BaseR.id.appTopBarMore, drawable.ic_more, getColorCompat(color.gray_02)
            )
            viewModel.loadCollectionMeta(collectionId)
        }

        binding.stateLayout.setOnErrorRetryClick {
            onStateRetry(it)
        }

        binding.listStateLayout.setOnErrorRetryClick {
            onListRetry(it)
        }

        // Returning true consumes the tap on the main sort entry. When the collection is too full,
        // a warning toast is shown and the menu stays closed; in any other case the tap proceeds
        // as normal.
        binding.sortFilterView.mainSortClickInterceptor = {
            val topicCollection = viewModel.getCollectionView().value.value
            if (topicCollection != null && topicCollection.isTooFullToSort()) {
                AppToast.builder()
                    .icon(drawable.ic_warning)
                    .setMessageAndSubtitle(
                        getString(string.collection_too_full_to_sort_title),
                        getString(string.collection_too_full_to_sort_content)
                    )
                    .show()
                true
            } else {
                false
            }
        }

        binding.sortFilterView.onSortFilterClick = {
            onSortFilterSelected(it)
        }

        // Collection detail
        launchInViewLifecycle {
            // Each detail emission updates the outer state layout and, once data arrives, runs
            // applyCollection and refreshes the header.
            viewModel.getCollectionView().collect(DetailStateCollector(this@CollectionDetailFragment))
        }

        launchInViewLifecycle {
            // The launch scope is passed in so that DeleteStateCollector can drop emissions once
            // this coroutine is no longer active.
            viewModel.loadStateView.collect(DeleteStateCollector(this, this@CollectionDetailFragment))
        }

        launchInViewLifecycle {
            EventBus.subscribe { event ->
                when {
                    // An edit to this collection updates the header at once and stores the new
                    // name and description in the view model; edits to other collections are
                    // ignored.
                    event is CollectionInfoEvent && event.collectionId == collectionId -> {
                        binding.tvFolderName.text = event.name
                        binding.tvDesc.text = event.description
                        viewModel.updateCollectionInfo(event.name, event.description)
                    }

                    // An unsave event uses whichever adapter exists and passes the index range of
                    // a copy of its rows to the view model, which picks the rows to remove.
                    event is ResourceSaveStateEvent && !event.isSaved -> {
                        val adapter = profileAdapter ?: profileListsAdapter ?: collectionItemAdapter
                        val items = adapter?.getItemsCopy() ?: return@subscribe
                        viewModel.removeItemsByEvent(event, items.indices)
                    }

                    // Only save events that are still saved reach this branch, because unsave
                    // events match the one above first; only the item adapter handles them.
                    event is ResourceSaveStateEvent -> {
                        collectionItemAdapter?.onKeepResourceStateEvent(event)
                    }
                }
            }
        }
    }

    /**
     * Takes the sort bar out of the list state layout's content views and makes it visible. After
     * the bar is measured, its height becomes the list's top margin.
     */
    private fun showSortFilterBar() {
        binding.listStateLayout.removeContentViews(binding.sortFilterLayout)
        binding.sortFilterLayout.isVisible = true
        OneShotPreDrawListener.add(binding.sortFilterView, ListTopMarginUpdater(binding.sortFilterView, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the item adapter has a state helper cleared here; the profile adapters are left as
        // they are.
        collectionItemAdapter?.clearStateHelper()
    }

    /**
     * Offers a single Remove entry, which opens a confirmation dialog; only its OK button removes
     * the item at the captured position.
     */
    private fun showItemMenu(anchor: View, item: CollectionItem, position: Int) {
        // If the clicked view carries another view in its tag, the popup anchors to that view and
        // is shifted by dp(-16) on x and by dp(36) minus that view's height on y. For a 120 px
        // tall view, the y offset is dp(36) - 120.
        val adapterAnchor = anchor.tag as? View ?: anchor
        val popup = MenuPopup(anchor.context).showMenusArray(
            arrayOf(
                MenuPopup.Menu(
                    R.id.removeFromCollection,
                    getString(string.common_remove),
                    drawable.ic_remove_save,
                    getColorCompat(color.gray_01)
                )
            )
        ) { menuView ->
            when (menuView.id) {
                R.id.removeFromCollection -> {
                    CommonDialog(
                        anchor.context,
                        getString(string.collection_remove_item_confirm_title),
                        getString(string.collection_remove_item_confirm_content),
                        buttonListener = { view ->
                            when (view.id) {
                                // Cancel and dismissing the dialog do nothing.
                                BaseR.id.common_ok -> {
                                    viewModel.removeCollectionItem(collectionId, item.id, position)
                                }
                            }
                        }).setButtons(
                        arrayOf(
                            CommonDialog.DialogButton(
                                BaseR.id.common_cancel,
                                getString(string.common_cancel),
                                getColorCompat(color.gray_03),
                                false
                            ),
                            CommonDialog.DialogButton(
                                BaseR.id.common_ok,
                                getString(string.common_YES),
                                getColorCompat(color.sematic_error),
                                true
                            )
                        ),
                    ).show()
                }
            }
        }
        if (adapterAnchor != anchor) {
            popup.showAt(adapterAnchor, dp(-16), -adapterAnchor.measuredHeight + dp(36))
        } else {
            popup.showAt(adapterAnchor)
        }
    }

    /**
     * Handles back, the more button, the like controls, and the username or cover views.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            BaseR.id.nav_back -> {
                requireActivity().finish()
            }

            BaseR.id.appTopBarMore -> {
                // p0 cannot be null here, because its id matched.
                showCollectionMenu(p0!!)
            }

            R.id.ivLike, R.id.tvLike -> {
                // The new like state comes back through the detail flow, where
                // DetailStateCollector redraws the star.
                viewModel.toggleLike(collectionId)
            }

            R.id.tvUsername, R.id.ivCover -> {
                // Before the collection has loaded, or when it has no author, the tap does
                // nothing.
                val collection = viewModel.getCollectionView().value.value ?: return
                val authorId = collection.authorID() ?: return
                Router.toUser(authorId)
            }
        }
    }

    /**
     * Share is offered to everyone; Edit and Delete only to the author. Each item's top spacing is
     * computed before it is added, so Share gets 0, Edit gets 1 dp and Delete gets 10 dp.
     */
    private fun showCollectionMenu(view: View) {
        val context = view.context
        val menu = ArrayList<MenuPopup.Menu>()
        val isMe = UserContext.isMe(viewModel.getCollectionView().value.value?.authorID())
        // Share
        menu.add(
            MenuPopup.Menu(
                BaseR.id.common_share,
                context.getString(string.common_share),
                drawable.ic_share_to_24,
                context.getColorCompat(color.gray_01),
                if (menu.isNotEmpty()) dpToPx(1, context) else 0
            )
        )
        if (isMe) {
            // Modify
            menu.add(
                MenuPopup.Menu(
                    BaseR.id.common_edit,
                    context.getString(string.common_edit),
                    drawable.ic_edit_with_bound,
                    context.getColorCompat(color.gray_01),
                    if (menu.isNotEmpty()) dpToPx(1, context) else 0
                )
            )
            // Delete
            menu.add(
                MenuPopup.Menu(
                    BaseR.id.common_delete,
                    context.getString(string.common_delete),
                    drawable.ic_delete_bin,
                    context.getColorCompat(color.sematic_error),
                    if (menu.isNotEmpty()) dpToPx(10, context) else 0
                )
            )
        }

        MenuPopup(context).showMenus(menu) {
            when (it.id) {
                BaseR.id.common_share -> {
                    // Nothing is shared until the collection is loaded; the link is built from the
                    // loaded collection.
                    val collection = viewModel.getCollectionView().value.value ?: return@showMenus
                    ShareToSheet.show(
                        parentFragmentManager,
                        "",
                        ShareLinks.INSTANCE.shareCollection(collection),
                        "Collection",
                    )
                }

                BaseR.id.common_edit -> {
                    val collection = viewModel.getCollectionView().value.value ?: return@showMenus
                    // Prefills the edit sheet with the current name and description.
                    CreateCollectionSheet.show(
                        parentFragmentManager, collectionId, collection.name(), collection.desc()
                    )
                }

                BaseR.id.common_delete -> {
                    // Deletes without asking for confirmation; progress and the finish on success
                    // come through loadStateView and DeleteStateCollector.
                    viewModel.deleteCollection(collectionId)
                }
            }
        }.showAt(view)
    }

    /**
     * Runs once before the sort bar is drawn, so the bar's measured height is known, and pushes
     * the list down by that height.
     */
    private inner class ListTopMarginUpdater(
        private val view: View, private val fragment: CollectionDetailFragment
    ) : Runnable {

        override fun run() {
            fragment.binding.rvCollectionItems.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = fragment.binding.sortFilterView.measuredHeight
            }
        }
    }

    /**
     * Uses the same height formula as onViewCreated, applied to the RecyclerView's own layout
     * params.
     */
    private inner class ListHeightUpdater(
        private val view: View, private val fragment: CollectionDetailFragment
    ) : Runnable {
        override fun run() {
            fragment.binding.rvCollectionItems.updateLayoutParams<FrameLayout.LayoutParams> {
                height = fragment.binding.root.measuredHeight - fragment.binding.appTopBar.measuredHeight
            }
        }
    }

    /**
     * A state without a value leaves the current rows in place.
     */
    private class ItemsStateCollector(
        private val adapter: CollectionItemAdapter
    ) : FlowCollector<ResultState2<List<CollectionItem>>> {
        override suspend fun emit(state: ResultState2<List<CollectionItem>>) {
            state.value?.let {
                adapter.setItems(it)
            }
        }
    }

    /**
     * Shows each emission's state on the outer state layout. When a value is present, it runs
     * applyCollection, which only does work the first time, and then redraws the header.
     */
    private class DetailStateCollector(
        private val fragment: CollectionDetailFragment
    ) : FlowCollector<ResultState2<CollectionItem2>> {
        override suspend fun emit(state: ResultState2<CollectionItem2>) {
            fragment.binding.stateLayout.showState(state.state)
            state.value?.let {
                // Apply data
                fragment.apply {
                    applyCollection(it)

                    // Refresh collection info
                    binding.tvItem.isVisible = true
                    binding.tvFolderName.text = it.name()
                    binding.tvDesc.setTextOrHide(it.desc())
                    binding.tvUpdateTime.text =
                        getString(string.comment_last_update_x,
                            TimeFormatter.formatTime(requireContext(), it.updateTimeMillis())
                        )
                    binding.tvItemCount.text = it.itemCount().formatCount()

                    // The like count row is shown only when the count is not null, and is left
                    // unchanged otherwise.
                    it.likedCount()?.let { likedCount ->
                        binding.tvLikes.isVisible = true
                        binding.tvLikeCount.isVisible = true
                        binding.tvLikeCount.text = likedCount.formatCount()
                    }

                    // Star button
                    val liked = it.isLiked()
                    // The like button shows only to a viewer who is not the author and only when
                    // the liked flag is present. For example, an author viewing their own
                    // collection always gets it hidden.
                    val isLiked = !UserContext.isMe(it.authorID()) && liked != null
                    binding.tvLike.isVisible = isLiked
                    binding.ivLike.isVisible = isLiked
                    if (isLiked) {
                        // The label text is set inside the same branch that picks the filled or
                        // outlined star.
                        binding.ivLike.setImageResource(
                            if (liked == true) {
                                binding.tvLike.setText(string.common_liked)
                                drawable.ic_star_filled
                            } else {
                                binding.tvLike.setText(string.common_like)
                                drawable.ic_star_stroke
                            }
                        )
                    }

                    // No tag
                    if (contentTag.isNullOrEmpty() && it.authorID() != null) {
                        binding.tvUsername.isVisible = true
                        binding.ivCover.isVisible = true
                        binding.tvUsername.text = it.authorName()
                        imageLoader.load(it.authorCover()).into(binding.ivCover)
                    }
                }
            }
        }
    }

    /**
     * Relies on applyCollection having set profileAdapter before starting this collection; values
     * without data are skipped.
     */
    private class ProfilesStateCollector(
        private val fragment: CollectionDetailFragment
    ) : FlowCollector<ResultState2<List<Profile>>> {
        override suspend fun emit(state: ResultState2<List<Profile>>) {
            state.value?.let {
                fragment.profileAdapter!!.setItems(it)
            }
        }
    }

    /**
     * Relies on profileListsAdapter being set before this collection starts, the same way.
     */
    private class ProfileListsStateCollector(
        private val fragment: CollectionDetailFragment
    ) : FlowCollector<ResultState2<List<ProfileListsItem>>> {
        override suspend fun emit(state: ResultState2<List<ProfileListsItem>>) {
            state.value?.let {
                fragment.profileListsAdapter!!.setItems(it)
            }
        }
    }

    /**
     * LOADING shows the deleting dialog. Any other state dismisses it, and SUCCESS also closes the
     * activity.
     */
    private class DeleteStateCollector(
        private val scope: CoroutineScope,
        private val fragment: CollectionDetailFragment
    ) : FlowCollector<LoadState> {
        override suspend fun emit(state: LoadState) {
            // Skips emissions that arrive after the collecting coroutine is cancelled, so a
            // torn-down fragment is not touched.
            if (!scope.coroutineContext.isActive) return
            if (state == LoadState.LOADING) {
                fragment.showLoading(fragment.getString(string.common_deleting))
            } else {
                if (state == LoadState.SUCCESS) {
                    fragment.activity?.finish()
                }
                fragment.getLoadingDialog()?.dismiss()
            }
        }
    }

    /**
     * Binds to the StateLayout's content child when there is one, because that child holds the
     * generated layout's views.
     */
    private class ViewBindingFactory : (Fragment) -> FragmentCollectionDetailBinding {
        override fun invoke(t: Fragment): FragmentCollectionDetailBinding {
            val rootView = (t.requireView() as? StateLayout)
                ?.findContentChild() ?: t.requireView()
            return FragmentCollectionDetailBinding.bind(rootView)
        }
    }
}
