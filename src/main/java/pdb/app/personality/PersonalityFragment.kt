package pdb.app.personality

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.rate.InAppRateSheet
import pdb.app.common.track.Track
import pdb.app.compose.widgets.TranslationSwitcher
import pdb.app.personality.databinding.FragmentPersonalityBinding
import pdb.app.profilebase.onlines.OnlineUserInterestViewModel
import pdb.app.profilebase.shareV2.CoverName
import pdb.app.profilebase.shareV2.PersonalityIGStickerState
import pdb.app.profilebase.shareV2.ShareToSheet
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard
import pdb.app.wording.R as WordingR
import pdb.app.profilebase.R as ProfileBaseR
import unnamed.ScreenMetrics
import unnamed.TranslationStyle
import unnamed.ViewBindingDelegate
import unnamed.FragmentExtensions
import unnamed.EventBus
import unnamed.Analytics
import unnamed.ShareLinks
import unnamed.I18nUtils
import unnamed.DisplayUtils
import unnamed.SourceType
import unnamed.LoadStateFooter
import unnamed.LoadStatus
import unnamed.FullSpanItem
import unnamed.IPageIdentify
import unnamed.TypesPicker
import unnamed.handleErrors
import unnamed.contentBarBehavior

class PersonalityFragment :
    BaseUserNoStateFragment<PersonalityViewModel>(
        R.layout.fragment_personality,
        PersonalityViewModel::class.java
    ),
    View.OnClickListener,
    IPageIdentify {

    private val bindingDelegate = ViewBindingDelegate(BindingFactory())
    private val binding: FragmentPersonalityBinding by bindingDelegate

    /**
     * Null when the caller passes no "name"; the title strings then format with null, and the
     * online-interest text uses an empty string.
     */
    private val name by lazy { requireArguments().getString("name") }

    private var showRate = false
    private var fromOnboarding = false

    private val typesLoader: TypesLoaderViewModel by lazy {
        obtainViewModel(TypesLoaderViewModel::class.java)
    }

    private val profileWallAdapter by lazy {
        val configs = UserContext.userConfigs()
        // Screenshot-test configs pass false here; a missing config counts as not a screenshot
        // test.
        PersonalityProfileWallAdapter(configs?.screenshotTest != true)
    }

    private class LayoutSyncRunnable(
        private val view: View,
        private val fragment: PersonalityFragment
    ) : Runnable {
        override fun run() {
            // Runs once before the first draw, when the top bar has been measured; the background
            // is offset 146dp below the bar, and the list is sized to the space under it.
            fragment.binding.planetBg.setTopOffset(view.measuredHeight + DisplayUtils.dp(146))
            fragment.binding.rvResults.let {
                val layoutParams = it.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                // The list height is fixed to root minus top bar, so it fills exactly the area
                // below the bar when the content is scrolled up.
                layoutParams.height =
                    (fragment.binding.root.measuredHeight - fragment.binding.appTopBar.measuredHeight)
                it.layoutParams = layoutParams
            }
        }
    }

    private class BindingFactory : (Fragment) -> ViewBinding {
        override fun invoke(fragment: Fragment): ViewBinding {
            val view = fragment.requireView()
            // The layout root may be a StateLayout wrapping the real content; binding to that
            // inner view lets the generated binding find its children. Without a content view it
            // falls back to the root itself.
            if (view is StateLayout) {
                view.contentView() ?: fragment.requireView()
            } else {
                fragment.requireView()
            }.let {
                return FragmentPersonalityBinding.bind(it)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {
        if (view.id == ProfileBaseR.id.layoutItemProfile) {
            profileWallAdapter
                .getItemOrNull(position)
                ?.let { it as? ProfileCard }
                ?.let {
                    Router.toProfile(it.id())
                }
        }
    }

    private data class ComposeState(
        val showPicker: Boolean
    )

    private val composeState = MutableLiveData(ComposeState(false))

    private fun setupCompose() {
        binding.composeView.setContent {
            composeState.observeAsState().value?.also { composeState ->
                when {
                    composeState.showPicker -> {
                        // Opening the picker always starts a fresh, unfiltered search so an
                        // earlier query does not carry over.
                        typesLoader.search("", true)
                        typesLoader.types().observeAsState().value?.let { types ->
                            TypesPicker(items = types.items(),
                                onHideRequest = {
                                    viewModel().switchPersonality(it.id, true)
                                    profileWallAdapter.reset()
                                    this@PersonalityFragment.composeState.value =
                                        this@PersonalityFragment.composeState.value?.copy(
                                            showPicker = false
                                        )
                                },
                                onShowMoreRequest = {
                                    typesLoader.loadMore()
                                },
                                onDismissRequest = {
                                    this@PersonalityFragment.composeState.value =
                                        this@PersonalityFragment.composeState.value?.copy(
                                            showPicker = false
                                        )
                                },
                                onSearch = { query, refresh ->
                                    typesLoader.search(query, refresh)
                                })
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setGridLayout(showAll: Boolean) {
        // Returning early keeps an existing grid and its scroll position; switching to linear
        // always installs a fresh manager.
        if (binding.rvResults.layoutManager is GridLayoutManager && showAll) {
            return
        }
        if (showAll) {
            binding.rvResults.layoutManager = GridLayoutManager(
                requireContext(),
                2,
                GridLayoutManager.VERTICAL,
                false
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The first row is the header; only profile cards share a row
                        val item = profileWallAdapter.getItemOrNull(position - 1)
                        // Only profile cards take one of the two columns; the header, full-span
                        // items and any other item take both, so a row never holds a card beside a
                        // non-card.
                        return if (position != 0 && item !is FullSpanItem && item is ProfileCard) {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
        } else {
            binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
        }
        // The adapter is told the mode after the manager is set so its item layout matches the
        // column count.
        profileWallAdapter.setGridMode(showAll)
    }

    override fun handleBackPressed() {
        activity?.finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> {
                (activity as? ComponentActivity)?.onBackPressed()
            }
            BaseR.id.translate_action -> {
                (v as TranslationSwitcher).let {
                    it.toggle()
                    viewModel().setTranslated(it.translatedState().value)
                    profileWallAdapter.setTranslateEnabled(I18nUtils.isTranslateEnabled())
                    binding.multiFilters.refreshText()
                }
            }
            R.id.tvType -> {
                composeState.value =
                    composeState.value?.copy(showPicker = true)
            }
            BaseR.id.appTopBarShare -> {
                val filters = binding.multiFilters.currentSelectedFilters
                Analytics.logEvent("planetShare")
                ShareToSheet.LAUNCHER.show(
                    parentFragmentManager,
                    getString(WordingR.string.share_resource_title, binding.tvType.text),
                    ShareLinks.personalityUrl(
                        viewModel().personalityId(),
                        filters.firstOrNull()?.id,
                        filters.lastOrNull()
                            ?.takeIf { it != filters.firstOrNull() }?.id
                    ),
                    PersonalityIGStickerState(
                        getString(WordingR.string.share_personality_desc, title ?: ""),
                        viewModel().profilesFlow().value.data()?.let {
                            // The share sticker uses at most the first four loaded entries;
                            // non-profile entries are dropped, so it can hold fewer than four.
                            it.take(4)
                                .mapNotNull { profileWall ->
                                    if (profileWall is Profile) {
                                        CoverName(
                                            profileWall.coverUrl() ?: "",
                                            profileWall.i18n?.let { i18n ->
                                                I18nUtils.localized(i18n)
                                            } ?: profileWall.name
                                        )
                                    } else {
                                        null
                                    }
                                }.let { ArrayList(it) }
                        } ?: arrayListOf()
                    ),
                    categories = "Personality"
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The rate prompt is posted only when the caller asked for it via "tag" and the screen was
        // not opened from onboarding.
        if (!fromOnboarding && showRate) {
            EventBus.post(
                InAppRateSheet.ShowInAppRateEvent("Personality")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses go to handleBackPressed, which closes the whole activity rather than
        // popping this fragment.
        backPressedCallback().isEnabled = true
        fromOnboarding =
            requireArguments().getBoolean("fromOnboarding")
        val behavior = binding.scrollContent.contentBarBehavior()
        behavior?.setSnapEnabled(false)
        behavior?.setNestedScrollEnabled(true)

        fun TranslationSwitcher.uiColor() {
            style.value = TranslationStyle(
                Color(FragmentExtensions.color(this@PersonalityFragment, BaseR.color.gray_01)),
                Color(FragmentExtensions.color(this@PersonalityFragment, BaseR.color.content_bg)),
                Color(FragmentExtensions.color(this@PersonalityFragment, BaseR.color.pbdgreen_04))
            )
        }

        binding.appTopBar.addMenuIcon(
            BaseR.id.appTopBarShare,
            BaseR.drawable.ic_share_to,
            FragmentExtensions.color(this, BaseR.color.gray_02)
        )

        binding.planetBg.setEnablePlanetMode(ScreenMetrics.supportsPlanetMode(requireContext()))

        val tvTranslate = TranslationSwitcher(requireContext()).apply {
            uiColor()
            id = BaseR.id.translate_action
            // Hidden until loaded filters carry localized text, see the filters collector below.
            isVisible = false
        }

        binding.tvType.setOnClickListener(this)

        setupCompose()

        binding.appTopBar.addMenuView(tvTranslate)

        val tvBarTitle = binding.appTopBar.addTitle(
            "",
            FragmentExtensions.color(this, BaseR.color.gray_02)
        )
        // The bar title starts invisible and only fades in as the header scrolls away.
        tvBarTitle.alpha = 0f

        binding.appTopBar.attachBottomView(binding.barContent)
        binding.appTopBar.setClickListener(this)

        binding.appTopBar.let {
            OneShotPreDrawListener.add(it, LayoutSyncRunnable(it, this))
        }

        profileWallAdapter.setOnItemChildClickListener(this)

        val alphaDecoration = DisplayUtils.dpToPx(20, context)
        val dx = DisplayUtils.dpToPxFloat(58, context)

        // Fade the header out and the bar title in while the content scrolls up
        behavior?.observeProgress(lifecycle) { progress ->
            val range = dx / abs(behavior.maxScrollOffset())
            // Alpha falls linearly from 1 to 0 as progress goes from 0 to range, then stays at 0;
            // e.g. range 0.25 and progress 0.1 gives (0.25 - 0.1) / 0.25 = 0.6, so the bar title
            // sits at 0.4.
            val alpha = (range - progress).coerceAtLeast(0f) / range
            binding.tvType.alpha = alpha
            binding.onlineUsers.alpha = alpha
            // The bar content slides down by up to 20dp in step with progress, so at progress 0.5
            // it is offset by 10dp.
            binding.barContent.translationY = alphaDecoration * progress
            tvBarTitle.alpha = 1f - alpha
        }

        binding.tvType.text = getString(WordingR.string.plant_x, name)
        tvBarTitle.text = getString(WordingR.string.plant_x, name)

        Track.logPlanetView()
        // Once the bar content has its height, the scroll content re-lays out so its offset
        // accounts for it.
        binding.barContent.doOnLayout {
            binding.scrollContent.requestLayout()
        }

        // Throws if no "id" argument was passed; the screen cannot load without one.
        viewModel().load(requireArguments().getString("id")!!)
        obtainViewModel(
            OnlineUserInterestViewModel::class.java
        ).let { interestViewModel ->
            interestViewModel.setup(
                SourceType.Personality,
                viewModel().personalityId(),
                getString(WordingR.string.online_interest_they_are_x, name ?: "")
            )
            binding.onlineUsers.setOnRequestSeeMore {
                interestViewModel.openSeeMore(
                    requireContext(),
                    SourceType.Personality,
                    viewModel().personalityId(),
                    interestViewModel.state().value?.users()
                )
                Analytics.logEvent("planetFriendsClick")
            }
            binding.onlineUsers.setOnRequestViewUser {
                Router.toUser(it.id)
            }
            launchOnLifecycle {
                interestViewModel.state().collectLatest { state ->
                    binding.onlineUsers.updateState { state }
                }
            }
        }

        binding.contentStateLayout.setOnErrorRetryClick {
            viewModel().load(viewModel().personalityId())
        }

        binding.contentStateLayout.bindViews(binding.barContent, binding.scrollContent)
        binding.multiFilters.setOnFilterChanged {
            // Only the last selected filter drives the query.
            val filter = it.lastOrNull()
            // Scroll back to the top before reloading so the new results are not shown from a
            // stale offset.
            binding.rvResults.scrollToPosition(0)
            viewModel().selectFilter(filter?.source, filter?.id)
            profileWallAdapter.refresh(true)
        }
        binding.listStateLayout.setOnErrorRetryClick {
            profileWallAdapter.refresh(true)
        }

        val moreAdapter = LoadStatusView(requireContext(), marginRes = 100).apply {
            setOnErrorRetryClick {
                profileWallAdapter.retry()
            }
        }

        // The list starts as a single column; setGridLayout(true) switches it to the two-column
        // grid.
        setGridLayout(false)
        val concatAdapter = profileWallAdapter.withLoadState(
            lifecycle,
            7,
            showLoading = false,
            showEmpty = false,
            showError = false,
            footers = LoadStateFooter.create(
                binding.listStateLayout
            ) { state ->
                if (state.isRefresh()) {
                    // A refresh always returns to the top of the list.
                    binding.rvResults.scrollToPosition(0)
                }
                // The footer shows load status only beneath existing items; on an empty list it
                // stays blank and the list state layout reports instead.
                if (profileWallAdapter.itemCount > 0) {
                    moreAdapter.setStatus(state.loadStatus())
                } else {
                    moreAdapter.setStatus(LoadStatus.NONE)
                }
            }
        ) {
            viewModel().loadMore(viewModel().personalityId())
        }
        // The status footer is appended last so it sits after all profile items.
        concatAdapter.addAdapter(CustomViewAdapter { moreAdapter })
        binding.rvResults.adapter = concatAdapter

        launchOnLifecycle {
            viewModel().profilesFlow()
                .onEach {
                    // Skips emissions after the fragment is destroyed so no view is touched once
                    // the binding is gone.
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return@onEach
                    }
                    val list = it.data()
                    if (list != null) {
                        // A null list leaves the current items in place instead of clearing them.
                        profileWallAdapter.submitList(list)
                    }
                }
                .handleErrors()
                .collect()
        }
        // Set before the card loads so sharing has the passed name as a fallback; replaced by the
        // personality title once it arrives.
        title = name
        launchOnLifecycle {
            viewModel().cardFlow()
                .onEach {
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return@onEach
                    }
                    binding.contentStateLayout.setLoadState(it.status())
                    it.data()?.personality?.let { personality ->
                        binding.tvType.text = getString(WordingR.string.plant_x, personality.title)
                        title = personality.title
                        tvBarTitle.text = binding.tvType.text
                    }
                }
                .handleErrors()
                .collect()
        }
        // The pid and cid arguments preselect filters when the screen is opened from a specific
        // source.
        val fromPid = requireArguments().getString("pid")
        val fromCid = requireArguments().getString("cid")
        launchOnLifecycle {
            viewModel().filtersFlow()
                .onEach {
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return@onEach
                    }
                    it.data()?.let { filters ->
                        binding.multiFilters.setFilters(
                            filters.filters() ?: emptyList(),
                            fromPid,
                            fromCid,
                            filters.selected()
                        )
                        // The switch state is synced from the global translation setting each time
                        // filters arrive.
                        tvTranslate.translatedState().value = I18nUtils.isTranslateEnabled()
                        val text = (filters.filters()?.firstOrNull() as? PersonalityViewModel.FilterImpl)
                            ?.filter()
                            ?.i18n
                            ?.let { i18n -> I18nUtils.localizedText(i18n) }
                        // The translate switch is shown only when the first filter has non-empty
                        // localized text.
                        tvTranslate.isVisible = !text.isNullOrEmpty()
                    }
                }
                .handleErrors()
                .collect()
        }
        // Read last, but used only in onDestroy, so the order here has no effect on setup.
        showRate = requireArguments().getBoolean(
            "tag"
        )
    }

    private var title: String? = null
}
