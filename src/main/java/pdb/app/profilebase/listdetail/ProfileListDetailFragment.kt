/*
 * Builds the detail screen for one subcategory, whose id comes from the "id" argument. The parent
 * fragment loads the subcategory through ProfileListDetailViewModel and binds it to the top bar,
 * save button, labels and rotating hot-post list. It also hosts three child pages in a pager:
 * characters, casts and crews. The sort filter, pull-to-refresh and error retry push the selected
 * sort into the character and cast pages and then reload the detail. A blurred profile opened in a
 * page calls back into the parent's showRewardedAd. The adRewarded flag then links the rewarded-ad
 * callbacks to unlocking the profile through the view model's scope.
 */
package pdb.app.profilebase.listdetail

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.get
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R
import pdb.app.base.common.SortFilterItem
import pdb.app.base.common.TextNode as SortFilterSelection
import pdb.app.base.common.CategorySearchContext as SubcategorySearchContext
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.PDBImageView
import pdb.app.base.web.WebBrowserActivity
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.common.track.Track
import pdb.app.compose.widgets.TranslationSwitcher
import pdb.app.fundation.AdLoadingDialog
import pdb.app.profilebase.ProfileAdapter
import pdb.app.profilebase.ProfileCastAdapter
import pdb.app.profilebase.R as ProfileR
import pdb.app.profilebase.databinding.FragmentProfileListDetailBinding
import pdb.app.profilebase.onlines.OnlineUserInterestViewModel
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.profile.ProfileCard as ProfileItem
import pdb.app.wording.R as WordingR
import unnamed.AdSessionManager
import unnamed.AnalyticsTracker
import unnamed.getColorCompat
import unnamed.launch
import unnamed.obtainViewModel
import unnamed.InboxSummaryModel
import unnamed.SourceType as InterestCategory
import unnamed.OnItemClickListener as ItemClickListener
import unnamed.LabelItem
import unnamed.LoadState
import unnamed.LabelProvider as LabelSource
import unnamed.ContentType as ResourceType
import unnamed.RewardAdCallback
import unnamed.CrewHeader
import unnamed.SectionItem
import unnamed.ShareLinks
import unnamed.SortLabels
import unnamed.TranslationSwitcherStyle
import unnamed.I18nUtils
import unnamed.localized
import unnamed.ViewBindingDelegate
import unnamed.calmDown
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.roundCorners

/**
 * Screen fragment for one subcategory. It is also the single click listener for the top bar,
 * search input, cover, wiki, labels and post area, and onClick dispatches on the clicked view's
 * id.
 */
class ProfileListDetailFragment :
    BaseUserNoStateFragment<ProfileListDetailViewModel>(
        ProfileR.layout.fragment_profile_list_detail,
        ProfileListDetailViewModel::class.java,
        true,
    ),
    View.OnClickListener {

    /**
     * Set once a reveal asks for a rewarded ad (showRewardedAd); the ad-ready callback shows the ad
     * only while this is true, and the reward callback sets it back to false.
     */
    private var adRewarded = false
    /**
     * Bound lazily from requireView(), so it may only be read while the fragment has a view.
     */
    internal val binding by ViewBindingDelegate { fragment: ProfileListDetailFragment ->
        FragmentProfileListDetailBinding.bind(fragment.requireView())
    }
    /**
     * Created by addIconButton in onViewCreated. Its selected state mirrors whether the current
     * user has saved the subcategory.
     */
    internal var saveButton: ImageButton? = null

    internal fun requireBinding() = binding

    /**
     * Most branches first read the loaded subcategory detail and return silently while it is still
     * null. Taps that arrive before loading finishes therefore do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ProfileR.id.postClickArea -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                val boardId = subcatInfo.boardId()
                // With no board yet, a logged-in user asks the view model to open one for this
                // subcategory, and a guest is sent to login. With an existing board the app
                // navigates straight to it.
                if (boardId.isNullOrEmpty()) {
                    if (UserContext.isLoggedIn()) viewModel.openSubCategoryBoard(subcatInfo.id()) else Router.toLogin()
                } else {
                    Router.toBoard(boardId)
                }
            }

            ProfileR.id.ivSave -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                v.calmDown(lifecycle)
                // The same button has two behaviours. An already saved subcategory opens the
                // folder picker for the user's collections and is tracked. Otherwise the tap saves
                // it through the view model.
                if (subcatInfo.beenSavedByMe()) {
                    PickCollectionFolderSheet.show(
                        parentFragmentManager,
                        PickCollectionArgs(
                            getUserContext().userId(),
                            ResourceType.SUBCATEGORY.text,
                            subcatInfo.id(),
                        )
                    )
                    Track.openSubcategoryCollection(subcatInfo.id(), subcatInfo.name())
                } else {
                    viewModel.saveSubCategory(subcatInfo)
                }
            }

            R.id.appBarShare -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                // The share title uses the localized i18n name when present, falling back to the
                // plain name. The link is the view model's shareLink, or a link built from the
                // subcategory id when that is null.
                ShareToSheet.show(
                    parentFragmentManager,
                    getString(
                        WordingR.string.share_resource_title,
                        subcatInfo.subcategory.i18n?.localized() ?: subcatInfo.name()
                    ),
                    viewModel.shareLink ?: ShareLinks.INSTANCE.shareSubcategory(
                        "",
                        "",
                        subcatInfo.id()
                    ),
                    "Subcategory",
                )
                Track.shareSubcategory(subcatInfo.id(), subcatInfo.name())
            }

            R.id.appTopBarAdd -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                // Opens the same share link as the share action, but in the in-app web browser.
                WebBrowserActivity.open(
                    requireContext(),
                    viewModel.shareLink ?: ShareLinks.INSTANCE.shareSubcategory("", "", subcatInfo.id())
                )
            }

            R.id.nav_back -> requireActivity().finish()
            ProfileR.id.tvWiki -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                ShowWikiDetailFragment.newInstance(
                    ShowWikiDetailFragment.WikiInfo(
                        subcatInfo.name(),
                        subcatInfo.wiki(),
                        subcatInfo.coverUrl(),
                        ResourceType.SUBCATEGORY,
                        subcatInfo.id(),
                        subcatInfo.creditSummary(),
                    )
                ).show(parentFragmentManager, "ShowWikiDetailFragment")
            }

            // The labels and the main cover both lead to the parent category. Nothing happens when
            // the subcategory has no category id.
            ProfileR.id.labelVotes, ProfileR.id.ivMainCover -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                subcatInfo.categoryId()?.let { Router.toCategory(it) }
            }

            R.id.ivSearch -> {
                val subcatInfo = viewModel.subCatDetail.value.value ?: return
                // Starts a search scoped to this subcategory, with no preset word and no
                // shared-element transition.
                Router.toSearch(
                    context = requireContext(),
                    hotWord = null,
                    transition = null,
                    searchContext = SubcategorySearchContext(
                        subcatInfo.id(),
                        subcatInfo.name(),
                        subcatInfo.catUrl(),
                    )
                )
            }

            R.id.translate_action -> {
                // The switcher is toggled first, so expanded.value already holds the new state.
                // That state is stored globally through I18nUtils and passed to the view model so
                // the content reloads in that language.
                val switcher = v as TranslationSwitcher
                switcher.toggle()
                I18nUtils.setTranslated(switcher.expanded.value)
                viewModel.setTranslated(switcher.expanded.value)
            }

            ProfileR.id.searchInput -> {
                AnalyticsTracker.track("subcategorySearchClick")
                navigateToSearchPage()
            }
        }
    }

    /**
     * Shared by the search input click. The search input is the shared element named "searchInput"
     * when an activity is attached. The search context is null when the subcategory has not
     * loaded, which makes the search unscoped.
     */
    private fun navigateToSearchPage(
        defaultQuery: String? = null,
    ) {
        val context = requireContext()
        val sharedElements =
            activity?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it,
                    binding.searchInput,
                    "searchInput"
                )
            }
        Router.toSearch(
            context = context,
            hotWord = defaultQuery,
            transition = sharedElements,
            searchContext = viewModel.subCatDetail.value.value?.subcategory?.let {
                SubcategorySearchContext(
                    it.id,
                    it.name,
                    it.catIcon?.picURL,
                )
            },
        )
    }

    /**
     * The flipper is restarted only if it stopped, so a running rotation is not reset on every
     * resume. The selected profile in the view model's scope is cleared each time the screen comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        if (!binding.hotPostFlipper.isFlipping) {
            binding.hotPostFlipper.startFlipping()
        }
        viewModel.scope.clearSelectedProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every later step and every child page needs the id. Without it the activity finishes and
        // no setup runs.
        val id = requireArguments().getString("id")
        if (id == null) {
            activity?.finish()
            return
        }

        // Attaches the inbox action to the top bar. Tapping it routes to the inbox.
        InboxSummaryModel.bindInboxAction(binding.appTopBar, this, getUserContext(), R.color.gray_01) {
            Router.toInbox()
        }
        saveButton = binding.appTopBar.addIconButton(
            ProfileR.id.ivSave,
            R.drawable.ic_save,
            getColorCompat(R.color.gray_01)
        )
        binding.searchInput.setOnClickListener(this)
        // With input disabled, the search input acts as a button that opens the full search page.
        binding.searchInput.disableInput = true
        // The switcher starts hidden. Its initial state comes from the global translated flag, so
        // it matches what other screens last chose.
        val translationSwitcher = TranslationSwitcher(context = requireContext()).apply {
            style.value = TranslationSwitcherStyle(
                Color(getColorCompat(R.color.gray_01)),
                Color(getColorCompat(R.color.content_bg)),
                Color(getColorCompat(R.color.pbdgreen_04)),
            )
            this.id = R.id.translate_action
            visibility = View.GONE
            expanded.value = I18nUtils.isTranslated()
        }

        binding.filterContainer.roundCorners(dpToPx(16, requireContext()))
        launchInViewLifecycle { collectSavedCollection(id) }
        launchInViewLifecycle {
            // Every new detail value updates the save button. A null detail counts as not saved.
            viewModel.subCatDetail.collect {
                saveButton?.isSelected = it.value?.beenSavedByMe() == true
            }
        }
        // The top bar's content starts fully transparent.
        binding.appTopBar.contentView?.alpha = 0f
        // The top bar content fades in while the header scrolls out of view
        binding.contentScroller.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val offset = scrollY.toFloat() / binding.barContent.height.coerceAtLeast(1)
                binding.appTopBar.contentView?.alpha = offset.coerceAtMost(1f)
            }
        )
        binding.appTopBar.addTrailingView(translationSwitcher)
        Track.viewSubcategory(id)
        viewModel.loadSubCategoryDetail(id)
        // Online users interested in this subcategory are loaded separately. Their page state
        // drives userInterestView, and "see more" opens the interest details for the same id.
        val interestViewModel = obtainViewModel(OnlineUserInterestViewModel::class.java)
        interestViewModel.loadSummary(InterestCategory.Subcategory, id)
        binding.userInterestView.onRequestSeeMore = {
            interestViewModel.openDetails(requireContext(), InterestCategory.Subcategory, id)
            AnalyticsTracker.track("subcategoryFriendsClick")
        }
        binding.userInterestView.onRequestViewUser = {
            Router.toUser(it.id)
        }

        launchInViewLifecycle {
            interestViewModel.pageStateView.collect {
                binding.userInterestView.state = it
            }
        }

        binding.root.setColorSchemeColors(getColorCompat(R.color.pbdgreen_04))
        binding.appTopBar.findViewById<ImageView>(ProfileR.id.appBarShare)?.imageTintList =
            ColorStateList.valueOf(
                getColorCompat(
                    R.color.pbdgreen_04
                )
            )

        val peekCover = binding.appTopBar.findViewById<View>(R.id.ivPeekCover)
        peekCover?.visibility = View.INVISIBLE
        // The state layout swaps the header and profile area for loading or error views. These two
        // are the content it shows on success.
        binding.stateLayout.addContentViews(binding.barContent, binding.layoutProfiles)
        val appTopBar = binding.appTopBar
        // The top bar overlays the scroller. Its height is only known at the first draw, and
        // padding the scroller by it keeps the header from starting underneath the bar.
        OneShotPreDrawListener.add(appTopBar) {
            binding.contentScroller.updatePadding(top = appTopBar.height)
        }
        // Tab order must match pager positions 0 to 2. The tab listener maps a selected name back
        // to its index by comparing with these strings.
        val tabNames = listOf(
            getString(WordingR.string.subcategory_filter_characters),
            getString(WordingR.string.subcategory_filter_casts),
            getString(WordingR.string.subcategory_filter_crews),
        )
        binding.layoutFilter.setTabs(tabNames)
        binding.layoutFilter.selectTab(0)
        binding.ivMainCover.visibility = View.GONE
        binding.layoutProfiles.roundCorners(dpToPx(16, requireContext()))
        binding.postClickArea.setOnClickListener(this)
        binding.ivMainCover.setOnClickListener(this)
        binding.appTopBar.setClickListener(this)
        binding.ivMainCover.setOnClickListener(this)
        binding.tvWiki.setOnClickListener(this)
        binding.labelVotes.setOnClickListener(this)
        // Hot posts rotate every 2000 ms and the flipper starts by itself once it has items.
        binding.hotPostFlipper.setFlipInterval(2000)
        binding.hotPostFlipper.setAutoStart(true)

        // Incoming posts slide up from 20 dp below while fading in. Outgoing posts slide 20 dp
        // further up while fading out and shrinking to 95%. Both animations take 350 ms.
        val slideOffset = dpToPx(20, requireContext())
        binding.hotPostFlipper.setInAnimation(
            ObjectAnimator.ofPropertyValuesHolder(
                Unit,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, slideOffset, 0F),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1f)
            ).apply {
                setDuration(350)
            }
        )

        binding.hotPostFlipper.setOutAnimation(
            ObjectAnimator.ofPropertyValuesHolder(
                Unit,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0F, -slideOffset),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f)
            ).apply {
                setDuration(350)
            }
        )

        // Holds the hot posts shown by the flipper. It is passed to collectSubCategory, which
        // fills it from the detail.
        val adapter = TextItemAdapter()
        binding.hotPostFlipper.adapter = adapter
        // Four sort options. The single filter group below starts with index 0 selected and shows
        // the icon at the end.
        val sortItems = listOf(
            SortFilterItem(getString(WordingR.string.common_hot), 4),
            SortFilterItem(getString(WordingR.string.common_top), 2),
            SortFilterItem(getString(WordingR.string.common_new), 1),
            SortFilterItem(getString(WordingR.string.common_a_z), 10),
        )
        binding.sortFilterView.setFilters(
            listOf(
                SortFilterItem(
                    getString(WordingR.string.common_hot),
                    4,
                    sortItems,
                    icon = R.drawable.ic_sort_filter,
                    selectMode = 1,
                    selectedIndex = 0,
                    tintColor = requireContext().getColorCompat(R.color.gray_03),
                    bgColor = requireContext().getColorCompat(R.color.bg_03),
                    gravity = Gravity.END,
                )
            )
        )

        // Always exactly three pages. Each page gets the subcategory id as its "id" argument. The
        // character and cast pages also receive loadLastSort, which reads the currently selected
        // filter at the moment it is called.
        val pagerAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> ProfilesPager().also {
                        it.loadLastSort = { binding.sortFilterView.getSelectedFilter() }
                        it.arguments = Bundle().also {
                            it.putString("id", id)
                        }
                    }

                    1 -> CastsPager().also {
                        it.loadLastSort = { binding.sortFilterView.getSelectedFilter() }
                        it.arguments = Bundle().also {
                            it.putString("id", id)
                        }
                    }

                    2 -> CrewsPager().also {
                        it.arguments = Bundle().also {
                            it.putString("id", id)
                        }
                    }

                    else -> error("This is only three page")
                }
            }

            // FragmentStateAdapter tags its fragments as "f" + item id
            fun getFragment(position: Int): Fragment? =
                childFragmentManager.findFragmentByTag("f$position")
        }
        binding.tabPagers.setAdapter(pagerAdapter)
        // Refresh re-sorts only the visible page, and only when the selected filter has a parent.
        // It then always reloads the detail. The view check skips a refresh that arrives after the
        // view is gone.
        binding.root.setOnRefreshListener {
            if (this@ProfileListDetailFragment.view != null) {
                val sort = binding.sortFilterView.getSelectedFilter().parent
                if (sort != null) {
                    val fragment =
                        pagerAdapter.getFragment(binding.tabPagers.currentItem) as? Pager
                    fragment?.applySortFilter(sort)
                }
                viewModel.loadSubCategoryDetail(id)
            }
        }
        // Retry after an error pushes the current filter into both the character and cast pages,
        // whichever is visible, and reloads the detail.
        binding.stateLayout.setOnErrorRetryClick {
            val sortFilter = binding.sortFilterView.getSelectedFilter()
            (pagerAdapter.getFragment(0) as? Pager)?.applySortFilter(sortFilter)
            (pagerAdapter.getFragment(1) as? Pager)?.applySortFilter(sortFilter)
            viewModel.loadSubCategoryDetail(id)
        }
        // A new sort choice reaches the character and cast pages. The crews page keeps the default
        // no-op applySortFilter.
        binding.sortFilterView.onSortFilterClick = {
            (pagerAdapter.getFragment(0) as? Pager)?.applySortFilter(it)
            (pagerAdapter.getFragment(1) as? Pager)?.applySortFilter(it)
        }
        // Swiping is disabled, so only the tabs change the page.
        binding.tabPagers.isUserInputEnabled = false
        // An unknown tab name returns early, with no page change and no event tracked. The crews
        // tab makes the sort filter INVISIBLE rather than GONE, so the row keeps its space and the
        // layout does not jump.
        binding.layoutFilter.onTabSelectedListener = tabSelected@{ tab, name ->
            val eventName: String
            val index = when (name) {
                tabNames[0] -> {
                    eventName = "subcategoryCharacterClick"
                    0
                }

                tabNames[1] -> {
                    eventName = "subcategoryCastsClick"
                    1
                }

                tabNames[2] -> {
                    eventName = "subcategoryCrewsClick"
                    2
                }

                else -> return@tabSelected
            }
            binding.sortFilterView.visibility = if (index == 2) View.INVISIBLE else View.VISIBLE

            // The page switches without a smooth scroll.
            binding.tabPagers.setCurrentItem(index, false)
            (pagerAdapter.getFragment(index) as? Pager)?.recyclerView()
            AnalyticsTracker.track(eventName)
        }
        // The header (title, cover, wiki, labels, hot posts, save button) follows the subcategory.
        launchInViewLifecycle { collectSubCategory(translationSwitcher, adapter) }
        // The rewarded ad is preloaded here. The first callback runs when the ad can be shown: it
        // dismisses the loading dialog and reveals the ad only while a reveal is pending, and it
        // returns that flag. The second callback runs on reward: it clears the flag and unlocks
        // the profile through the view model's scope.
        AdSessionManager.current()?.preload()
        AdSessionManager.current()?.setCallback(
            RewardAdCallback(
                viewLifecycleOwner.lifecycle,
                {
                    if (adRewarded) {
                        activity?.supportFragmentManager?.let { AdLoadingDialog.dismiss(it) }
                        AdSessionManager.current()?.tryReveal()
                    }
                    adRewarded
                },
                {
                    AnalyticsTracker.track("adRewardedBySubcatMBTI")
                    adRewarded = false
                    launchInViewLifecycle {
                        viewModel.scope.unlockProfile(false)
                    }
                }
            )
        )
    }

    /**
     * The flag is set before the ad is triggered so the ready callback accepts it. The loading
     * dialog stays up until that callback dismisses it.
     */
    private fun showRewardedAd(profileItem: ProfileItem) {
        adRewarded = true
        activity?.supportFragmentManager?.let { AdLoadingDialog.show(it, "subcat_profile") }
        AdSessionManager.current()?.triggerRewardAd(viewLifecycleOwner.lifecycle)
    }

    /**
     * Label views are built and bound in two steps. The factory adds the icon first and the text
     * second. The binder reads them back as children 0 and 1 and casts the background to
     * MaterialShapeDrawable, so both must keep this order and type. A null label list shows
     * nothing.
     */
    internal fun bindLabels(data: LabelSource) {
        binding.labelVotes.updateCustomLabels(
            data.newLabels(requireContext()) ?: listOf(),
            { context: Context ->
                LinearLayout(context).also { container ->
                    val mbti = PDBImageView(context)
                    val text = PBDTextView(context)
                    // Rounded 5 dp background with a 1 dp stroke. The stroke colour is set per
                    // label in the binder.
                    container.background = MaterialShapeDrawable().apply {
                        this.setCornerSize(dpToPx(5, context))
                        this.strokeWidth = (dpToPx(1, context))
                        this.fillColor = (ColorStateList.valueOf(context.getColorCompat(R.color.window_bg)))
                    }
                    container.setPadding(
                        dpToPxRounded(6, context), dpToPxRounded(4, context),
                        dpToPxRounded(6, context), dpToPxRounded(4, context)
                    )
                    container.gravity = Gravity.CENTER_VERTICAL
                    container.addView(
                        mbti,
                        LinearLayout.LayoutParams(dpToPxRounded(12, context), dpToPxRounded(12, context)).apply {
                            marginEnd = dpToPxRounded(2, context)
                        }
                    )
                    text.setTextSize(10.0f)
                    text.setFontWeight(500)
                    container.addView(
                        text,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            },
            { view: LinearLayout, item: LabelItem ->
                val mbti = view[0] as PDBImageView
                val text = view[1] as PBDTextView
                val background = view.background as MaterialShapeDrawable

                val mbtiUrl = item.picUrl
                // The icon is shown and loaded only for a non-empty picture URL, tinted with the
                // label colour. Otherwise it is GONE, so the text sits at the start.
                val mbtiVisibility = if (mbtiUrl.isNullOrEmpty()) {
                    false
                } else {
                    mbti.imageTintList = ColorStateList.valueOf(item.color)
                    imageLoader.load(mbtiUrl).into(mbti)
                    true
                }
                mbti.visibility = if (mbtiVisibility) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The border and the text share the label's colour.
                background.strokeColor = (
                    ColorStateList.valueOf(item.color)
                )
                text.text = item.text
                text.setTextColor(item.color)
            }
        )
    }

    /**
     * Crews page. Unlike the other pages it renders a plain list from the view model's
     * listProfile, with no paging or sort. The same refresher runs on open and on error retry.
     */
    class CrewsPager : Pager(), ItemClickListener {
        internal val adapter = ProfileAdapter()
        /**
         * Throws if the argument is missing. The parent's pager adapter always sets it.
         */
        internal val id: String by lazy {
            requireNotNull(requireArguments().getString("id"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            stateLayout()!!.setOnErrorRetryClick {
                launch(CrewsPagerRefresher(this))
            }
            launch(CrewsPagerRefresher(this))
            recyclerView()!!.adapter = adapter
            launch { CrewsPagerTranslationFlow(pageViewModel().subCatDetail).collect { CrewsPagerFlagUpdater(this@CrewsPager)(it) } }
            launch {
                val owner = lifecycle
                // Updates are applied only while the page is at least STARTED, and emissions that
                // arrive earlier are dropped. Every item that is not a CrewHeader is cast to
                // ProfileItem. catch {} ends the collection quietly if the flow fails.
                pageViewModel().listProfile.onEach { crews ->
                    if (owner.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // The crews' headers show as the adapter's section titles.
                        adapter.setItems(crews.value.orEmpty().map { if (it is CrewHeader) SectionItem(it.name) else it as ProfileItem })
                    }
                }.catch { }.collect()
            }
            launch {
                // Mapping to the id and dropping repeats means detail updates for the same
                // subcategory leave the list alone. Without filterNotNull, a null id also resets
                // the adapter.
                pageViewModel().subCatDetail.map { it.value?.id() }.distinctUntilChanged().collectLatest {
                    adapter.reset()
                }
            }
            adapter.setOnItemClickListener(this)
        }

        /**
         * A profile with no id is ignored.
         */
        override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
            val item = this.adapter.getItem(position) as ProfileItem
            Router.toProfile(item.id() ?: return)
        }
    }

    /**
     * One hot post row. Only content is used by TextItemAdapter when comparing and drawing.
     */
    data class PostItem(
        val content: String,
        val color: Int,
    )

    /**
     * Adapter for the hot-post flipper. Items are always rendered as PBDTextView rows.
     */
    class TextItemAdapter : android.widget.BaseAdapter() {

        private val list = ArrayList<PostItem>()

        /**
         * Refreshes only when the count or any content differs in order. For example, [a, b] after
         * [a, b] changes nothing, while [a] after [a, b] or [b, a] after [a, b] refreshes. A
         * change only in colour is ignored.
         */
        fun updateItems(newItems: List<PostItem>) {
            val isEquals = newItems.size == list.size && newItems.zip(list).all { (old, new) ->
                old.content == new.content
            }
            if (isEquals) {
                return
            }
            list.clear()
            list.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getCount(): Int = list.size
        override fun getItem(position: Int): Any = list[position]
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled views are reused when they are PBDTextView. A new one needs a non-null
            // parent for its context.
            val tv = convertView as? PBDTextView ?: run {
                // 创建 TextView
                val textView = PBDTextView(parent!!.context)
                textView.setTextColor(textView.context.getColorCompat(R.color.pbdgreen_04))
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.textSize = 12f
                // Posts wrap to at most two lines, ending with an ellipsis, with 12 dp padding
                // above and below.
                textView.maxLines = 2
                textView.setPadding(
                    textView.paddingLeft,
                    dpToPxRounded(12, textView.context),
                    textView.paddingRight,
                    dpToPxRounded(12, textView.context)
                )
                textView.ellipsize = TextUtils.TruncateAt.END
                textView
            }
            list[position].let { postItem ->
                tv.text = postItem.content
            }
            return tv
        }
    }

    /**
     * Base for the three pages. onCreateView builds a StateLayout that wraps a RecyclerView.
     * stateLayout() and recyclerView() return null before that, which is why subclasses only use
     * them from onViewCreated on.
     */
    abstract class Pager : Fragment() {
        private var stateLayout: StateLayout? = null
        private var recyclerView: RecyclerView? = null
        /**
         * The view model is obtained on first use, not at construction.
         */
        private val profileListDetailViewModel by lazy {
            obtainViewModel(ProfileListDetailViewModel::class.java, true)
        }

        fun recyclerView() = recyclerView
        fun stateLayout() = stateLayout

        fun pageViewModel(): ProfileListDetailViewModel {
            return profileListDetailViewModel
        }

        open fun applySortFilter(sortFilter: SortFilterSelection) {}

        /**
         * Blurred profiles show the lock sheet instead of opening. Its unlock action asks the
         * parent fragment for a rewarded ad, and does nothing if the parent is another type.
         * Unblurred profiles open directly, or do nothing when they have no id.
         */
        fun openProfile(profileItem: ProfileItem, byReveal: Boolean) {
            // The flag is nullable, and null counts as not blurred.
            if (profileItem.isPersonalityTypeBlurred == true) {
                AnalyticsTracker.track("blurProfileClick")
                pageViewModel().scope.showBlurLock(
                    profileItem,
                    parentFragmentManager,
                    requireContext(),
                    byReveal
                ) {
                    (parentFragment as? ProfileListDetailFragment)?.showRewardedAd(profileItem)
                }
            } else {
                Router.toProfile(profileItem.id() ?: return)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            stateLayout = StateLayout(requireContext()).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.showByFadeOut = false
            }.also {
                recyclerView = RecyclerView(requireContext()).apply {
                    id = View.generateViewId()
                    layoutManager = LinearLayoutManager(requireContext())
                }
                // The RecyclerView fills the state layout and is registered as the content shown
                // on success.
                it.addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
                it.setGravityAndTopOffset(1, dpToPxRounded(60))
                it.addContentViews(recyclerView!!)
            }
            return stateLayout
        }
    }

    /**
     * Characters page. It is a paged list whose query follows the sort filter and whose rows can
     * be blurred until revealed.
     */
    class ProfilesPager : Pager(), ItemClickListener {
        var loadLastSort: (() -> SortFilterSelection?)? = null
        internal val adapter: ProfileAdapter by lazy {
            ProfileAdapter()
        }
        private val id: String by lazy {
            requireNotNull(requireArguments().getString("id"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            stateLayout()!!.setOnErrorRetryClick {
                // Retry applies the last sort, plus its parent when present, as the profiles query
                // and then resets the list. With no selected sort, retry does nothing.
                val sort = loadLastSort?.invoke()
                if (sort != null) {
                    pageViewModel().setProfilesQuery(
                        SortLabels.sortTypeToName(sort),
                        sort.parent?.let { child ->
                            SortLabels.sortTypeToName(child)
                        }
                    )
                    adapter.reset(true)
                }
            }
            adapter.setOnItemClickListener(this)
            // Rows load through profilesFlow(id). resultCollect shows SUCCESS once any rows exist,
            // and otherwise the event's own state. For example, zero rows with an error shows the
            // error layout, while ten rows with a later error still show SUCCESS.
            recyclerView()!!.adapter = adapter.withLoadMore(
                lifecycle = lifecycle,
                startRequestRightNow = false,
                resultCollect = { count, event -> stateLayout()!!.showState(if (count > 0) LoadState.SUCCESS else event.loadState) },
                loadMoreAction = {
                    pageViewModel().profilesFlow(id)
                },
            )
            launch { ProfilesPagerTranslationFlow(pageViewModel().subCatDetail).collect { ProfilesPagerFlagUpdater(this@ProfilesPager)(it) } }
            launch {
                // The list resets only for a non-null subcategory id that differs from the last
                // one.
                pageViewModel().subCatDetail.map { it.value?.id() }.filterNotNull().distinctUntilChanged().collectLatest {
                    adapter.reset(true)
                }
            }
            launch {
                // Repeated reveal events are collapsed. A new one unblurs the revealed profile and
                // redraws the rows.
                pageViewModel().scope.state.filterNotNull().collectLatest { selectPersonalityTypeOf(it) }
            }
        }

        /**
         * A click from a view tagged with byReveal is passed on as a reveal request.
         */
        override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
            val item = this.adapter.getItem(position) as ProfileItem
            openProfile(item, view.tag == ProfileR.id.byReveal)
        }

        /**
         * Same query building as the error retry. The adapter reset makes the new query take
         * effect.
         */
        override fun applySortFilter(sortFilter: SortFilterSelection) {
            pageViewModel().setProfilesQuery(
                SortLabels.sortTypeToName(sortFilter),
                sortFilter.parent?.let { child ->
                    SortLabels.sortTypeToName(child)
                }
            )
            adapter.reset(true)
        }
    }

    /**
     * Casts page. Each row pairs a character profile with an optional cast profile, and the
     * clicked view's id decides which one opens.
     */
    class CastsPager : Pager(), ItemClickListener {
        internal val adapter = ProfileCastAdapter()
        private val id: String by lazy {
            requireNotNull(requireArguments().getString("id"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Retry sets the casts sort, the same one that applySortFilter uses.
            stateLayout()!!.setOnErrorRetryClick {
                val sort = loadLastSort?.invoke()
                if (sort != null) {
                    pageViewModel().setCastsQuery(
                        SortLabels.sortTypeToName(sort),
                        sort.parent?.let { child ->
                            SortLabels.sortTypeToName(child)
                        }
                    )
                    adapter.reset(true)
                }
            }
            // Same load and state handling as the characters page, but it pages through
            // profileCastsFlow(id).
            recyclerView()!!.adapter = adapter.withLoadMore(
                lifecycle = lifecycle,
                startRequestRightNow = false,
                resultCollect = { count, event -> stateLayout()!!.showState(if (count > 0) LoadState.SUCCESS else event.loadState) },
                loadMoreAction = {
                    pageViewModel().profileCastsFlow(id)
                },
            )
            launch { CastsPagerTranslationFlow(pageViewModel().subCatDetail).collect { CastsPagerFlagUpdater(this@CastsPager)(it) } }
            adapter.setOnItemClickListener(this)
            launch {
                // The list resets only for a non-null subcategory id that differs from the last
                // one.
                pageViewModel().subCatDetail.map { it.value?.id() }.filterNotNull().distinctUntilChanged().collectLatest {
                    adapter.reset(true)
                }
            }
            launch {
                pageViewModel().scope.state.filterNotNull().collectLatest(CastsPagerBlurResetter(this@CastsPager))
            }
        }

        /**
         * Set by the parent's pager adapter. It reads the filter selected at the time of the
         * retry.
         */
        var loadLastSort: (() -> SortFilterSelection?)? = null
        override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
            when (view.id) {
                // Taps on the character's cover, type, name or icon open the character profile.
                ProfileR.id.ivProfileCover, ProfileR.id.tvProfileMbti, ProfileR.id.tvProfileName, ProfileR.id.ivMBTIIcon -> {
                    openProfile(
                        this.adapter.getItem(position).characterProfile,
                        view.tag == ProfileR.id.byReveal
                    )
                }

                // Taps on the cast's cover, name, type or icon open the cast profile, and are
                // ignored when the row has no cast.
                ProfileR.id.ivCastCover, ProfileR.id.tvCastName, ProfileR.id.tvCastMbti, ProfileR.id.ivCastMBTIIcon -> {
                    val castProfile =
                        this.adapter.getItem(position).castProfile ?: return
                    openProfile(
                        castProfile,
                        view.tag == ProfileR.id.byReveal
                    )
                }
            }
        }

        /**
         * Applies the sort to the casts query and resets the list.
         */
        override fun applySortFilter(sortFilter: SortFilterSelection) {
            pageViewModel().setCastsQuery(
                SortLabels.sortTypeToName(sortFilter),
                sortFilter.parent?.let { child ->
                    SortLabels.sortTypeToName(child)
                }
            )
            adapter.reset(true)
        }
    }

    companion object
}
