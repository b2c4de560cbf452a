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
import kotlinx.coroutines.flow.map
import pdb.app.base.R
import pdb.app.base.common.SortFilterItem
import pdb.app.base.common.SortFilterSelection
import pdb.app.base.common.SubcategorySearchContext
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.PDBImageView
import pdb.app.base.web.WebBrowserActivity
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.billing.Billing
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
import pdb.app.profilebase.shareV2.CoverName
import pdb.app.profilebase.shareV2.ProfileListStickerState
import pdb.app.profilebase.shareV2.ShareToSheet
import pdb.app.repo.profile.ProfileItem
import pdb.app.wording.R as WordingR
import unnamed.Ads
import unnamed.Analytics
import unnamed.AppendStates
import unnamed.ColorStates
import unnamed.Dimens
import unnamed.Extensions
import unnamed.FlowOps
import unnamed.Fragments
import unnamed.InboxEntry
import unnamed.InterestCategory
import unnamed.ItemClickListener
import unnamed.LabelItem
import unnamed.LabelSource
import unnamed.LoginChecker
import unnamed.MembershipHelper
import unnamed.ProfileBlur
import unnamed.RefreshLayouts
import unnamed.ResourceType
import unnamed.RewardedAdConfig
import unnamed.ShareLinks
import unnamed.SortFilterQueries
import unnamed.TranslationSwitcherStyle
import unnamed.Translations
import unnamed.UrlUtils
import unnamed.ViewBindingProperty
import unnamed.ViewUtils

/**
 * Subcategory detail screen: a header with labels, wiki, latest posts and interested users, above
 * a three-tab pager of characters, casts and crews. It needs an "id" argument and finishes the
 * activity when that argument is missing.
 */
class ProfileListDetailFragment :
    BaseUserNoStateFragment<ProfileListDetailViewModel>(
        ProfileR.layout.fragment_profile_list_detail,
        ProfileListDetailViewModel::class.java,
        true,
    ),
    View.OnClickListener {

    /**
     * Set once a reward request arrives from interestHelper; the ad-ready callback shows the ad
     * only while this is true, and the reward callback sets it back to false.
     */
    private var adRewarded = false
    private val interestHelper by lazy {
        MembershipHelper(userContext, Billing.instance.status())
    }
    private val binding by ViewBindingProperty { fragment: ProfileListDetailFragment ->
        FragmentProfileListDetailBinding.bind(fragment.requireView())
    }
    private var saveButton: ImageButton? = null

    /**
     * Every branch that needs subcategory data returns early until the view model has loaded it,
     * so taps made before loading finishes do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ProfileR.id.postClickArea -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
                val boardId = subcatInfo.boardId()
                // A subcategory without a board asks the view model to create one, and only a
                // logged-in user can do that; an existing board is opened directly.
                if (boardId.isNullOrEmpty()) {
                    LoginChecker.checkLogin(requireContext()) { viewModel.requestBoard(subcatInfo.id()) }
                } else {
                    Router.toBoard(boardId)
                }
            }

            ProfileR.id.ivSave -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
                ViewUtils.animateClick(v, lifecycle)
                // A first tap saves the subcategory. Once it is saved, later taps open the folder
                // picker instead of unsaving it.
                if (subcatInfo.beenSavedByMe()) {
                    PickCollectionFolderSheet.show(
                        parentFragmentManager,
                        PickCollectionArgs(
                            userContext.currentUserId(),
                            ResourceType.SUBCATEGORY.text,
                            subcatInfo.id(),
                        )
                    )
                    Track.openSubcategoryCollection(subcatInfo.id(), subcatInfo.name())
                } else {
                    viewModel.save(subcatInfo)
                }
            }

            R.id.appBarShare -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
                ShareToSheet.show(
                    parentFragmentManager,
                    getString(
                        WordingR.string.share_resource_title,
                        subcatInfo.subcategory.i18n?.let { Translations.localized(it) } ?: subcatInfo.name()
                    ),
                    viewModel.shareLink() ?: ShareLinks.build(
                        "",
                        "",
                        subcatInfo.id()
                    ),
                    ProfileListStickerState(
                        subcatInfo.subcategory.i18n?.let { Translations.localized(it) }
                            ?: subcatInfo.name(),
                        getString(WordingR.string.share_subcategory_desc),
                        viewModel.topProfiles()?.map {
                            // Profiles without a cover or type get empty strings so that every top
                            // profile still produces a sticker entry.
                            CoverName(it.coverUrl() ?: "", it.mbti() ?: "")
                        }?.let { ArrayList(it) } ?: ArrayList()
                    ),
                    reportType = "Subcategory"
                )
                Track.shareSubcategory(subcatInfo.id(), subcatInfo.name())
            }

            R.id.appTopBarAdd -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
                WebBrowserActivity.start(
                    requireContext(),
                    UrlUtils.prepare(viewModel.shareLink() ?: ShareLinks.build("", "", subcatInfo.id()))
                )
            }

            R.id.nav_back -> requireActivity().finish()
            ProfileR.id.tvWiki -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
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

            ProfileR.id.labelVotes, ProfileR.id.ivMainCover -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
                subcatInfo.categoryId()?.let { Router.toCategory(it) }
            }

            R.id.ivSearch -> {
                val subcatInfo = viewModel.subcategoryState().value.dataOrNull() ?: return
                Router.toSearch(
                    context = requireContext(),
                    defaultQuery = null,
                    sharedElements = null,
                    subCategoryContext = SubcategorySearchContext(
                        subcatInfo.id(),
                        subcatInfo.name(),
                        subcatInfo.catUrl(),
                    )
                )
            }

            R.id.translate_action -> {
                // Only the TranslationSwitcher added in onViewCreated carries this id, so the cast
                // cannot fail. The global setting and the view model both read the state after the
                // toggle.
                val switcher = v as TranslationSwitcher
                switcher.toggle()
                Translations.setEnabled(switcher.translatedState().value)
                viewModel.setTranslated(switcher.translatedState().value)
            }

            ProfileR.id.searchInput -> {
                Analytics.log("subcategorySearchClick")
                navigateToSearchPage()
            }
        }
    }

    /**
     * Opens search scoped to the current subcategory. The search field is the shared element, and
     * its transition name must match the one used on the search screen.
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
            defaultQuery = defaultQuery,
            sharedElements = sharedElements,
            subCategoryContext = viewModel.subcategoryState().value.dataOrNull()?.subcategory?.let {
                SubcategorySearchContext(
                    it.id,
                    it.name,
                    it.catIcon?.picURL,
                )
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // The flipper can stop while the screen is paused. It is restarted here, and the check
        // prevents a second start while it is already flipping.
        if (!binding.castListFilter.isFlipping) {
            binding.castListFilter.startFlipping()
        }
        // Reveal state may change while the user is on another screen, for example after watching
        // an ad, so it is refreshed each time the screen resumes.
        viewModel.revealHelper().refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = requireArguments().getString("id")
        if (id == null) {
            activity?.finish()
            return
        }

        InboxEntry.bind(binding.appTopBar, this, userContext, R.color.gray_01) {
            Router.toInbox()
        }
        // The save button is kept in a field so the state collector below can mark it as selected.
        saveButton = binding.appTopBar.addIconButton(
            ProfileR.id.ivSave,
            R.drawable.ic_save,
            Fragments.color(this, R.color.gray_01)
        )
        binding.searchInput.setOnClickListener(this)
        binding.searchInput.setDisableInput(true)
        val translationSwitcher = TranslationSwitcher(context = requireContext()).apply {
            style.value = TranslationSwitcherStyle(
                Color(Fragments.color(this@ProfileListDetailFragment, R.color.gray_01)),
                Color(Fragments.color(this@ProfileListDetailFragment, R.color.content_bg)),
                Color(Fragments.color(this@ProfileListDetailFragment, R.color.pbdgreen_04)),
            )
            this.id = R.id.translate_action
            // Stays hidden until the loaded subcategory turns out to have translations (see the
            // subcategoryState collector).
            visibility = View.GONE
            translatedState().value = Translations.isEnabled()
        }

        ViewUtils.setCornerRadius(binding.filterContainer, Dimens.dpToPxF(16, requireContext()))
        launchInViewLifecycle {
            viewModel.subcategoryState().collect {
                saveButton?.isSelected = it.dataOrNull()?.beenSavedByMe() == true
            }
        }
        // The top bar content starts fully transparent and fades in through the scroll listener
        // below.
        binding.appTopBar.contentView?.alpha = 0f
        // The top bar content fades in while the header scrolls out of view
        binding.appBarLayout.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val offset = scrollY.toFloat() / binding.collapsingToolbarLayout.height.coerceAtLeast(1)
                binding.appTopBar.contentView?.alpha = offset.coerceAtMost(1f)
            }
        )
        binding.appTopBar.addActionView(translationSwitcher)
        Track.viewSubcategory(id)
        viewModel.load(id)
        val interestViewModel = createViewModel(OnlineUserInterestViewModel::class.java)
        interestViewModel.load(InterestCategory.Subcategory, id)
        binding.interestList.setOnRequestSeeMore {
            interestViewModel.openMore(requireContext(), InterestCategory.Subcategory, id)
            Analytics.log("subcategoryFriendsClick")
        }
        binding.interestList.setOnRequestViewUser {
            Router.toUser(it.id)
        }

        launchInViewLifecycle {
            interestViewModel.users().collect {
                binding.interestList.setUsers(it)
            }
        }

        RefreshLayouts.setup(binding.root)
        binding.appTopBar.findViewById<ImageView>(ProfileR.id.appBarShare)?.imageTintList =
            ColorStates.of(
                Fragments.color(
                    this,
                    R.color.pbdgreen_04
                )
            )

        val peekCover = binding.appTopBar.findViewById<View>(R.id.ivPeekCover)
        ViewUtils.applyVisibility(peekCover, View.INVISIBLE)
        binding.communityCategory.setContentViews(binding.collapsingToolbarLayout, binding.layoutProfiles)
        val appTopBar = binding.appTopBar
        // The top bar height is known only after layout. The app bar is padded by that height so
        // the header begins below the overlaying bar.
        OneShotPreDrawListener.add(appTopBar) {
            binding.appBarLayout.updatePadding(top = appTopBar.height)
        }
        val tabNames = listOf(
            getString(WordingR.string.subcategory_filter_characters),
            getString(WordingR.string.subcategory_filter_casts),
            getString(WordingR.string.subcategory_filter_crews),
        )
        binding.tabLayout.setTabs(tabNames)
        // Tab 0 matches pager page 0 (characters). The pager itself ignores swipes
        // (isUserInputEnabled is false), so only tab selection changes the page.
        binding.tabLayout.select(0)
        ViewUtils.applyVisibility(binding.ivMainCover, View.GONE)
        ViewUtils.setCornerRadius(binding.layoutProfiles, Dimens.dpToPxF(16, requireContext()))
        binding.postClickArea.setOnClickListener(this)
        binding.ivMainCover.setOnClickListener(this)
        binding.appTopBar.setClickListener(this)
        binding.ivMainCover.setOnClickListener(this)
        binding.tvWiki.setOnClickListener(this)
        binding.settingLabels.setOnClickListener(this)
        // Latest post titles rotate every 2 seconds. Each animation lasts 350 ms, so consecutive
        // flips never overlap.
        binding.castListFilter.setFlipInterval(2000)
        binding.castListFilter.setAutoStart(true)

        // Incoming titles slide up from 20dp below while fading in; outgoing titles slide further
        // up while fading out and shrinking to 95%.
        val slideOffset = Dimens.dpToPxF(20, requireContext())
        binding.castListFilter.setInAnimation(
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

        binding.castListFilter.setOutAnimation(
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

        val adapter = TextItemAdapter()
        binding.castListFilter.adapter = adapter
        // These numbers are sort codes passed through SortFilterQueries. "Hot" (4) is the default
        // and matches selectedIndex 0 on the single parent item.
        val sortItems = listOf(
            SortFilterItem(getString(WordingR.string.common_hot), 4),
            SortFilterItem(getString(WordingR.string.common_top), 2),
            SortFilterItem(getString(WordingR.string.common_new), 1),
            SortFilterItem(getString(WordingR.string.common_a_z), 10),
        )
        binding.sortFilterView.setItems(
            listOf(
                SortFilterItem(
                    getString(WordingR.string.common_hot),
                    4,
                    sortItems,
                    icon = R.drawable.ic_sort_filter,
                    selectMode = 1,
                    selectedIndex = 0,
                    iconTint = ViewUtils.colorOf(requireContext(), R.color.gray_03),
                    iconBackground = ViewUtils.colorOf(requireContext(), R.color.bg_03),
                    gravity = Gravity.END,
                )
            )
        )

        // Pages are created lazily and keyed by position, so position 0 is characters, 1 is casts
        // and 2 is crews, in the same order as tabNames. Crews has no sort.
        val pagerAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> ProfilesPager().also {
                        // The pager reads the current sort only when it needs it, so a page
                        // recreated later still picks up the latest selection.
                        it.loadLastSort = { binding.sortFilterView.selected() }
                        it.arguments = Bundle().also {
                            it.putString("id", id)
                        }
                    }

                    1 -> CastsPager().also {
                        it.loadLastSort = { binding.sortFilterView.selected() }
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
        binding.stateLayout.setAdapter(pagerAdapter)
        // The view check skips a refresh callback that arrives after the view is destroyed. Only
        // the current page gets the child sort before the reload.
        binding.root.setOnRefreshListener {
            if (this@ProfileListDetailFragment.view != null) {
                val sort = binding.sortFilterView.selected().child()
                if (sort != null) {
                    val fragment =
                        pagerAdapter.getFragment(binding.stateLayout.currentItem) as? Pager
                    fragment?.applySortFilter(sort)
                }
                viewModel.load(id)
            }
        }
        // Retry resends the sort to both sortable pages. Each page may not exist yet, and a page
        // that does not exist is skipped.
        binding.communityCategory.setOnErrorRetryClick {
            val sortFilter = binding.sortFilterView.selected()
            (pagerAdapter.getFragment(0) as? Pager)?.applySortFilter(sortFilter)
            (pagerAdapter.getFragment(1) as? Pager)?.applySortFilter(sortFilter)
            viewModel.load(id)
        }
        binding.sortFilterView.setOnSortFilterClick {
            (pagerAdapter.getFragment(0) as? Pager)?.applySortFilter(it)
            (pagerAdapter.getFragment(1) as? Pager)?.applySortFilter(it)
        }
        binding.stateLayout.isUserInputEnabled = false
        // The tab is mapped back to its page by name because the listener gives a name, not a
        // reliable index. An unknown name does nothing.
        binding.tabLayout.setOnTabSelectedListener { tab, name ->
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

                else -> return@setOnTabSelectedListener
            }
            // INVISIBLE, not GONE, is used for the crews tab so the layout does not shift when
            // switching tabs.
            binding.sortFilterView.visibility = if (index == 2) View.INVISIBLE else View.VISIBLE

            binding.stateLayout.setCurrentItem(index, false)
            (pagerAdapter.getFragment(index) as? Pager)?.recyclerView()
            Analytics.log(eventName)
        }
        launchInViewLifecycle {
            viewModel.subcategoryState().collect {
                val categoryInfo = it.dataOrNull() ?: return@collect
                bindLabels(categoryInfo)
                translationSwitcher.visibility =
                    if (categoryInfo.subcategory.i18n.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The adapter ignores updates whose post titles match the current ones, so
                // repeated emissions do not restart the flipper.
                adapter.updateItems(viewModel.latestPosts().map { post -> PostItem(post.title(), post.color()) })
            }
        }
        // Any new state, whether success or error, ends the pull-to-refresh spinner.
        launchInViewLifecycle {
            viewModel.subcategoryState().collect {
                binding.root.isRefreshing = false
            }
        }
        launchInViewLifecycle {
            interestHelper.sync(id)
        }
        Ads.rewarded()?.prepare()
        // The first callback runs when an ad is ready. It shows the ad only when a reward was
        // requested and returns whether it did. The second callback grants the reward and
        // refreshes reveal state.
        Ads.rewarded()?.register(
            RewardedAdConfig(
                viewLifecycleOwner.lifecycle,
                {
                    if (adRewarded) {
                        activity?.supportFragmentManager?.let { AdLoadingDialog.dismiss(it) }
                        Ads.rewarded()?.show()
                    }
                    adRewarded
                },
                {
                    Analytics.log("adRewardedBySubcatMBTI")
                    adRewarded = false
                    launchInViewLifecycle {
                        viewModel.revealHelper().refresh()
                    }
                }
            )
        )
        launchInViewLifecycle {
            interestHelper.rewardRequests().collect {
                adRewarded = true
            }
        }
    }

    /**
     * Shows a loading dialog until the ad is ready; the ad-ready callback registered in
     * onViewCreated dismisses it.
     */
    private fun showRewardedAd(profileItem: ProfileItem) {
        activity?.supportFragmentManager?.let { AdLoadingDialog.show(it, "subcat_profile") }
        Ads.rewarded()?.requestAd(viewLifecycleOwner.lifecycle)
    }

    /**
     * Each label view is a horizontal row with a 12dp icon followed by text. The binder relies on
     * that child order: icon at index 0, text at index 1.
     */
    private fun bindLabels(data: LabelSource) {
        binding.settingLabels.setLabels(
            data.newLabels(requireContext()) ?: listOf(),
            { context: Context ->
                LinearLayout(context).also { container ->
                    val mbti = PDBImageView(context)
                    val text = PBDTextView(context)
                    container.background = MaterialShapeDrawable().apply {
                        this.X(Dimens.dpToPxF(5, context))
                        this.m0(Dimens.dpToPxF(1, context))
                        this.a0(ColorStateList.valueOf(ViewUtils.colorOf(context, R.color.window_bg)))
                    }
                    container.setPadding(
                        Dimens.dpToPx(6, context), Dimens.dpToPx(4, context),
                        Dimens.dpToPx(6, context), Dimens.dpToPx(4, context)
                    )
                    container.gravity = Gravity.CENTER_VERTICAL
                    container.addView(
                        mbti,
                        LinearLayout.LayoutParams(Dimens.dpToPx(12, context), Dimens.dpToPx(12, context)).apply {
                            marginEnd = Dimens.dpToPx(2, context)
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

                val mbtiUrl = item.iconUrl
                // A label without an icon URL hides its icon, so the text moves left.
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
                background.l0(
                    ColorStateList.valueOf(item.color)
                )
                text.text = item.text
                text.setTextColor(item.color)
            }
        )
    }

    /**
     * The crews page loads its data once with no pagination. A list emitted while the page is
     * below STARTED is skipped rather than queued.
     */
    class CrewsPager : Pager(), ItemClickListener {
        private val adapter = ProfileAdapter()
        private val id: String by lazy {
            requireNotNull(requireArguments().getString("id"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            stateLayout()!!.setOnErrorRetryClick {
                Fragments.launch(this) { pageViewModel().loadCrews(id) }
            }
            Fragments.launch(this) {
                pageViewModel().loadCrews(id)
            }
            recyclerView()!!.adapter = adapter
            Fragments.launch(this) {
                val owner = lifecycle
                FlowOps.collect(
                    Extensions.catchErrors(
                        FlowOps.onEach(pageViewModel().crewsState()) { crews ->
                            if (owner.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                adapter.submit(crews)
                            }
                        }
                    )
                )
            }
            Fragments.launch(this) {
                // A different subcategory id, or the loss of data, clears the list so stale items
                // are not shown.
                FlowOps.collectLatest(pageViewModel().subcategoryState().map { it.dataOrNull()?.id() }) {
                    adapter.reset()
                }
            }
            adapter.setOnItemClickListener(this)
        }

        override fun onItemClick(adapter: BaseAdapter, view: View, position: Int) {
            val item = this.adapter.getItem(position) as ProfileItem
            Router.toProfile(item.id())
        }
    }

    data class PostItem(
        val content: String,
        val color: Int,
    )

    /**
     * Adapter for the rotating post titles. Items count as equal by their content alone, so a
     * color-only change does not trigger a redraw.
     */
    class TextItemAdapter : android.widget.BaseAdapter() {

        private val list = ArrayList<PostItem>()

        fun updateItems(newItems: List<PostItem>) {
            val isEquals = Extensions.compareListEqual(newItems, list) { old, new ->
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
            // Reuses the recycled view when it is a PBDTextView; otherwise it builds one styled as
            // a two-line, ellipsized green title.
            val tv = convertView as? PBDTextView ?: run {
                // 创建 TextView
                val textView = PBDTextView(parent!!.context)
                textView.setTextColor(ViewUtils.colorOf(textView.context, R.color.pbdgreen_04))
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.textSize = 12f
                textView.maxLines = 2
                textView.setPadding(
                    textView.paddingLeft,
                    Dimens.dpToPx(12, textView.context),
                    textView.paddingRight,
                    Dimens.dpToPx(12, textView.context)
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
     * Base class for the tab pages. Each page builds a StateLayout that wraps a full-size
     * RecyclerView, and it shares the parent screen's ProfileListDetailViewModel instead of
     * creating its own.
     */
    abstract class Pager : Fragment() {
        private var stateLayout: StateLayout? = null
        private var recyclerView: RecyclerView? = null
        private val profileListDetailViewModel by lazy {
            Fragments.obtainViewModel(this, ProfileListDetailViewModel::class.java, true)
        }

        fun recyclerView() = recyclerView
        fun stateLayout() = stateLayout

        fun pageViewModel(): ProfileListDetailViewModel {
            return profileListDetailViewModel
        }

        open fun applySortFilter(sortFilter: SortFilterSelection) {}

        /**
         * Blurred profiles go through the reveal flow, which can ask the parent screen for a
         * rewarded ad; other profiles open directly.
         */
        fun openProfile(profileItem: ProfileItem, byReveal: Boolean) {
            if (ProfileBlur.isBlurred(profileItem)) {
                Analytics.log("blurProfileClick")
                pageViewModel().revealHelper().reveal(
                    profileItem,
                    parentFragmentManager,
                    requireContext(),
                    byReveal
                ) {
                    (parentFragment as? ProfileListDetailFragment)?.showRewardedAd(profileItem)
                }
            } else {
                Router.toProfile(profileItem.id())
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
                it.setShowByFadeOut(false)
            }.also {
                recyclerView = RecyclerView(requireContext()).apply {
                    // A generated id lets the RecyclerView save and restore its own state.
                    id = View.generateViewId()
                    layoutManager = LinearLayoutManager(requireContext())
                }
                it.addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
                it.setStatePadding(1, Dimens.dp(60))
                it.setContentViews(recyclerView!!)
            }
            return stateLayout
        }
    }

    /**
     * The characters page loads its profiles page by page, only on append requests (autoLoad is
     * false), using the sort held in the view model.
     */
    class ProfilesPager : Pager(), ItemClickListener {
        var loadLastSort: (() -> SortFilterSelection?)? = null
        private val adapter: ProfileAdapter by lazy {
            // Reveal controls are turned off during screenshot tests so the captured screens do
            // not vary.
            ProfileAdapter(showReveal = !(UserContext.userConfigs()?.screenshotTest == true))
        }
        private val id: String by lazy {
            requireNotNull(requireArguments().getString("id"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Retry applies the latest sort again and resets the list. Without a selection, retry
            // does nothing.
            stateLayout()!!.setOnErrorRetryClick {
                val sort = loadLastSort?.invoke()
                if (sort != null) {
                    pageViewModel().setProfilesSort(
                        SortFilterQueries.toQuery(sort),
                        sort.child()?.let { child ->
                            SortFilterQueries.toQuery(child)
                        }
                    )
                    adapter.reset()
                }
            }
            adapter.setOnItemClickListener(this)
            recyclerView()!!.adapter = adapter.withLoadState(
                viewLifecycle = lifecycle,
                autoLoad = false,
                appendState = AppendStates.fromStateLayout(stateLayout()!!),
                requestAppendData = {
                    pageViewModel().loadProfiles(id)
                },
            )
            Fragments.launch(this) {
                FlowOps.collectLatest(pageViewModel().subcategoryState().map { it.dataOrNull()?.id() }) {
                    adapter.reset()
                }
            }
            Fragments.launch(this) {
                // Repeated reveal events are collapsed. A new one redraws every row so that
                // revealed profiles lose their blur.
                FlowOps.collectLatest(FlowOps.distinct(pageViewModel().revealHelper().revealEvents())) {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        override fun onItemClick(adapter: BaseAdapter, view: View, position: Int) {
            val item = this.adapter.getItem(position) as ProfileItem
            openProfile(item, view.tag == ProfileR.id.byReveal)
        }

        override fun applySortFilter(sortFilter: SortFilterSelection) {
            pageViewModel().setProfilesSort(
                SortFilterQueries.toQuery(sortFilter),
                sortFilter.child()?.let { child ->
                    SortFilterQueries.toQuery(child)
                }
            )
            adapter.reset()
        }
    }

    /**
     * The casts page pairs each character with its cast profile; the cast side may be missing.
     */
    class CastsPager : Pager(), ItemClickListener {
        private val adapter = ProfileCastAdapter()
        private val id: String by lazy {
            requireNotNull(requireArguments().getString("id"))
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Retry sets the profiles sort, not the casts sort that applySortFilter uses.
            stateLayout()!!.setOnErrorRetryClick {
                val sort = loadLastSort?.invoke()
                if (sort != null) {
                    pageViewModel().setProfilesSort(
                        SortFilterQueries.toQuery(sort),
                        sort.child()?.let { child ->
                            SortFilterQueries.toQuery(child)
                        }
                    )
                    adapter.reset()
                }
            }
            recyclerView()!!.adapter = adapter.withLoadState(
                viewLifecycle = lifecycle,
                autoLoad = false,
                appendState = AppendStates.fromStateLayout(stateLayout()!!),
                requestAppendData = {
                    pageViewModel().loadCasts(id)
                },
            )
            adapter.setOnItemClickListener(this)
            Fragments.launch(this) {
                FlowOps.collectLatest(pageViewModel().subcategoryState().map { it.dataOrNull()?.id() }) {
                    adapter.reset()
                }
            }
            Fragments.launch(this) {
                FlowOps.collectLatest(FlowOps.distinct(pageViewModel().revealHelper().revealEvents())) {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        var loadLastSort: (() -> SortFilterSelection?)? = null
        override fun onItemClick(adapter: BaseAdapter, view: View, position: Int) {
            when (view.id) {
                // Taps on the character half open the character, and taps on the cast half open
                // the cast. A row without a cast ignores taps on the cast half.
                ProfileR.id.ivProfileCover, ProfileR.id.tvProfileMbti, ProfileR.id.tvProfileName, ProfileR.id.ivMBTIIcon -> {
                    openProfile(
                        this.adapter.getItem(position).characterProfile,
                        view.tag == ProfileR.id.byReveal
                    )
                }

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

        override fun applySortFilter(sortFilter: SortFilterSelection) {
            pageViewModel().setCastsSort(
                SortFilterQueries.toQuery(sortFilter),
                sortFilter.child()?.let { child ->
                    SortFilterQueries.toQuery(child)
                }
            )
            adapter.reset()
        }
    }

    companion object
}
