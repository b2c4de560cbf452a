/*
 * Shows one personality type's page: a header with the type name and an online-interest summary, a
 * filter bar, and a paged wall of profile cards in a RecyclerView. onViewCreated wires everything
 * up. It starts the view model load from the "id" argument, then collects the list, planet-card
 * and filter flows into the adapter, the header text and the filter bar for the life of the view.
 * The scroll offset reported by NestedContentBarScrollBehavior fades the header out and the bar
 * title in. A Compose overlay driven by composeState shows a type picker, and picking a type
 * reloads the view model and resets the wall.
 */
package pdb.app.personality

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.common.NestedContentBarScrollBehavior
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.rate.InAppRateSheet
import pdb.app.common.track.Track
import pdb.app.compose.widgets.TranslationSwitcher
import unnamed.TranslationSwitcherStyle
import pdb.app.personality.databinding.FragmentPersonalityBinding
import pdb.app.profilebase.onlines.OnlineUserInterestViewModel
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.profile.ProfileCard
import pdb.app.wording.R as WordingR
import pdb.app.profilebase.R as ProfileBaseR
import unnamed.ViewBindingDelegate
import unnamed.EventBus
import unnamed.AnalyticsTracker as Analytics
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.colorOf
import unnamed.obtainViewModel
import unnamed.ShareLinks
import unnamed.I18nUtils
import unnamed.DisplayUtils
import unnamed.SourceType
import unnamed.TypesPicker

class PersonalityFragment :
    BaseUserNoStateFragment<PersonalityViewModel>(
        R.layout.fragment_personality,
        PersonalityViewModel::class.java
    ),
    View.OnClickListener,
    PagerInterface {

    /**
     * Binds through BindingFactory, which binds the StateLayout's content view when the root is a
     * StateLayout and the root itself otherwise.
     */
    private val bindingDelegate = ViewBindingDelegate(BindingFactory())
    private val binding: FragmentPersonalityBinding by bindingDelegate

    private fun viewModel(): PersonalityViewModel = viewModel

    /**
     * Read lazily from the arguments and may be null. It fills the header and bar title until the
     * planet card supplies the real title, and it feeds the online-interest texts.
     */
    private val name by lazy { requireArguments().getString("name") }

    /**
     * Set from the "tag" argument at the end of onViewCreated. onDestroy combines it with
     * fromOnboarding to decide whether to ask for an in-app rating.
     */
    private var showRate = false
    private var fromOnboarding = false

    /**
     * Backs the type picker. It supplies the type list and load state, and it takes the queries
     * typed into the picker.
     */
    private val typesLoader: TypesLoaderViewModel by lazy {
        obtainViewModel(TypesLoaderViewModel::class.java)
    }

    /**
     * Built on first use. It gets true unless the user configs exist and have screenshotTest set
     * to true, so missing configs also give true.
     */
    private val profileWallAdapter by lazy {
        val configs = UserContext.userConfigs()
        PersonalityProfileWallAdapter(configs?.screenshotTest != true)
    }

    /**
     * Registered through OneShotPreDrawListener, so it runs once before the top bar's first draw,
     * when measured sizes exist. For example, with a root of 2000 px and a bar of 168 px, the
     * results list is fixed at 1832 px. The planet background starts at the bar height plus
     * DisplayUtils.dp(146).
     */
    private class LayoutSyncRunnable(
        private val view: View,
        private val fragment: PersonalityFragment
    ) : Runnable {
        override fun run() {
            fragment.binding.planetBgView.topOffset = (view.measuredHeight + DisplayUtils.dp(146)).toFloat()
            fragment.binding.rvResults.let {
                val layoutParams = it.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height =
                    (fragment.binding.root.measuredHeight - fragment.binding.appTopBar.measuredHeight)
                it.layoutParams = layoutParams
            }
        }
    }

    private class BindingFactory : (Fragment) -> FragmentPersonalityBinding {
        override fun invoke(fragment: Fragment): FragmentPersonalityBinding {
            val view = fragment.requireView()
            if (view is StateLayout) {
                view.contentView() ?: fragment.requireView()
            } else {
                fragment.requireView()
            }.let {
                return FragmentPersonalityBinding.bind(it)
            }
        }
    }

    /**
     * Reacts only to taps on the profile item view. Items that are not ProfileCard, and cards
     * whose id() is null, are ignored; the null id returns from the whole method.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (view.id == ProfileBaseR.id.layoutItemProfile) {
            profileWallAdapter
                .itemAt(position)
                ?.let { it as? ProfileCard }
                ?.let {
                    Router.toProfile(it.id() ?: return)
                }
        }
    }

    private data class ComposeState(
        val showPicker: Boolean
    )

    /**
     * Holds whether the type picker overlay is shown. R.id.tvType sets it to true, and selecting
     * or hiding in the picker sets it back to false.
     */
    private val composeState = MutableLiveData(ComposeState(false))

    private fun setupCompose() {
        binding.composeView.setContent {
            // The content is recomposed on each composeState change. Nothing is drawn while
            // showPicker is false.
            composeState.observeAsState().value?.also { composeState ->
                when {
                    composeState.showPicker -> {
                        // Keyed on Unit, so the empty query runs once each time the picker enters
                        // composition, not on every recomposition.
                        LaunchedEffect(Unit) {
                            typesLoader.submitQuery("", false)
                        }
                        typesLoader.state.observeAsState().value?.let { types ->
                            TypesPicker(types = types.types,
                                loadState = types.state,
                                onTypeSelected = {
                                    viewModel().load(it.id(), true)
                                    profileWallAdapter.reset()
                                    this@PersonalityFragment.composeState.value =
                                        this@PersonalityFragment.composeState.value?.copy(
                                            showPicker = false
                                        )
                                },
                                onRequestReload = {
                                    typesLoader.loadTypes()
                                },
                                onRequestHide = {
                                    this@PersonalityFragment.composeState.value =
                                        this@PersonalityFragment.composeState.value?.copy(
                                            showPicker = false
                                        )
                                },
                                onQueryChanged = { query, refresh ->
                                    typesLoader.submitQuery(query, refresh)
                                })
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns early only when a grid is already set and a grid is requested. Every other call
     * installs a new layout manager and also sets whether ads are visible, and ads show only in
     * the linear layout.
     */
    private fun setGridLayout(showAll: Boolean) {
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
                // Position 0 is the header and takes both spans. Other rows look up the adapter
                // item one index lower: for example, position 3 maps to item 2, and if that is a
                // ProfileCard it takes one span, so cards pair up two per row while every other
                // item fills the full width.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The first row is the header; only profile cards share a row
                        val item = profileWallAdapter.itemAt(position - 1)
                        return if (position != 0 && item is ProfileCard) {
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
        profileWallAdapter.setAdsVisible(!showAll)
    }

    /**
     * backPressedCallback is enabled in onViewCreated, so back closes the host activity.
     */
    override fun onBackPressed2() {
        activity?.finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> {
                (activity as? ComponentActivity)?.onBackPressed()
            }
            // The switcher is toggled first so that its new expanded value reaches the view model.
            // The filter bar is then refreshed so that its labels follow the translation setting.
            BaseR.id.translate_action -> {
                (v as TranslationSwitcher).let {
                    it.toggle()
                    viewModel().setCardSelected(it.expanded.value)
                    profileWallAdapter.analysisVisible = I18nUtils.isTranslateEnabled()
                    binding.categoryFilters.refresh()
                }
            }
            R.id.tvType -> {
                composeState.value =
                    composeState.value?.copy(showPicker = true)
            }
            // The URL gets the type id, the first selected filter's id, and the last selected
            // filter's id only when that is a different item. With a single selected filter, the
            // third argument is null.
            BaseR.id.appTopBarShare -> {
                val filters = binding.categoryFilters.getCurrentSelectedFilters()
                Analytics.logEvent("planetShare")
                ShareToSheet.show(
                    parentFragmentManager,
                    getString(WordingR.string.share_resource_title, binding.tvType.text),
                    ShareLinks.INSTANCE.buildPersonalityUrl(
                        viewModel().typeId,
                        filters.firstOrNull()?.id,
                        filters.lastOrNull()
                            ?.takeIf { it != filters.firstOrNull() }?.id
                    ),
                    "Personality"
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The rating event goes out only for pages not opened from onboarding and only when the
        // "tag" argument was true.
        if (!fromOnboarding && showRate) {
            EventBus.post(
                InAppRateSheet.ShowInAppRateEvent("Personality")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backPressedCallback.isEnabled = true
        fromOnboarding =
            requireArguments().getBoolean("fromOnboarding")
        // The behavior is null when the layout params are not CoordinatorLayout params or the
        // behavior is another type. Every later use is null-safe, so the scroll fade is then
        // simply not attached.
        val behavior = (binding.scrollContent.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? NestedContentBarScrollBehavior
        behavior?.snapEnabled = false
        behavior?.interceptEnabled = true

        // A local extension that gives the translation switcher its three theme colors.
        fun TranslationSwitcher.uiColor() {
            style.value = TranslationSwitcherStyle(
                Color(colorOf(BaseR.color.gray_01)),
                Color(colorOf(BaseR.color.content_bg)),
                Color(colorOf(BaseR.color.pbdgreen_04))
            )
        }

        binding.appTopBar.addIconButton(
            BaseR.id.appTopBarShare,
            BaseR.drawable.ic_share_to,
            colorOf(BaseR.color.gray_02)
        )

        // Starts hidden. The filters flow shows it only when the first filter has non-empty
        // localized text.
        val tvTranslate = TranslationSwitcher(requireContext()).apply {
            uiColor()
            id = BaseR.id.translate_action
            isVisible = false
            expanded.value = I18nUtils.isTranslated()
        }

        binding.tvType.setOnClickListener(this)

        setupCompose()

        binding.appTopBar.addTrailingView(tvTranslate)

        val tvBarTitle = binding.appTopBar.createTitleView(
            "",
            colorOf(BaseR.color.gray_02)
        )
        // Starts invisible. The scroll listener raises its alpha as the header fades.
        tvBarTitle.alpha = 0f

        binding.appTopBar.attachContentListeners(binding.barContent)
        binding.appTopBar.setClickListener(this)

        binding.appTopBar.let {
            OneShotPreDrawListener.add(it, LayoutSyncRunnable(it, this))
        }

        profileWallAdapter.setOnItemChildClickListener(this)

        // alphaDecoration scales the bar content's vertical shift per unit of progress. dx sets
        // how far the scroll must go before the header is fully faded.
        val alphaDecoration = DisplayUtils.dpToPx(20, context)
        val dx = DisplayUtils.dpToPx(58, context)

        // Fade the header out and the bar title in while the content scrolls up
        behavior?.bindOffsetListener(viewLifecycleOwner.lifecycle) { progress ->
            val range = dx / abs(behavior.maxScrollRange().coerceAtLeast(1))
            val alpha = (range - progress).coerceAtLeast(0f) / range
            binding.tvType.alpha = alpha
            binding.onlineInterestView.alpha = alpha
            binding.barContent.translationY = alphaDecoration * progress
            tvBarTitle.alpha = 1f - alpha
        }

        binding.tvType.text = getString(WordingR.string.plant_x, name)
        tvBarTitle.text = getString(WordingR.string.plant_x, name)

        Track.logPlanetView()
        // Once the bar content has its size, the scroll content is asked to lay out again, so any
        // layout that depends on that size is redone.
        binding.barContent.doOnLayout {
            binding.scrollContent.requestLayout()
        }

        // The "id" argument is required, and the !! throws if it is absent.
        viewModel().load(requireArguments().getString("id")!!)
        obtainViewModel(
            OnlineUserInterestViewModel::class.java
        ).let { interestViewModel ->
            interestViewModel.loadSummary(
                SourceType.Personality,
                viewModel().typeId,
                getString(WordingR.string.online_interest_they_are_x, name ?: "")
            )
            // Opens the interest details for the same source and type as the summary, then logs
            // the click.
            binding.onlineInterestView.onRequestSeeMore = {
                interestViewModel.openDetails(
                    requireContext(),
                    SourceType.Personality,
                    viewModel().typeId,
                    getString(WordingR.string.online_interest_they_are_x, name ?: "")
                )
                Analytics.logEvent("planetFriendsClick")
            }
            binding.onlineInterestView.onRequestViewUser = {
                Router.toUser(it.id)
            }
            // collectLatest drops any state still being applied when a newer one arrives.
            launchInViewLifecycle {
                interestViewModel.pageStateView.collectLatest { state ->
                    binding.onlineInterestView.state = state
                }
            }
        }

        // Retrying a failed page load reloads the current type.
        binding.stateLayout.setOnErrorRetryClick {
            viewModel().load(viewModel().typeId)
        }

        binding.stateLayout.addContentViews(binding.barContent, binding.scrollContent)
        // The last selected filter drives the source, and null ids are passed when nothing is
        // selected. The list scrolls to the top and resets so that paging restarts under the new
        // source.
        binding.categoryFilters.onFilterChanged = {
            val filter = it.lastOrNull()
            binding.rvResults.scrollToPosition(0)
            viewModel().setSource(filter?.id, filter?.source)
            profileWallAdapter.reset(true)
        }
        binding.listStateLayout.setOnErrorRetryClick {
            profileWallAdapter.reset(true)
        }

        // A footer status view. Its retry asks the adapter for the next page, not a full reset.
        val moreAdapter = LoadStatusView(requireContext(), mimHeightDP = 100).apply {
            setOnErrorRetryClick {
                profileWallAdapter.requestLoad()
            }
        }

        setGridLayout(false)
        // Prefetches when within 7 items of the end and pages through the view model's
        // pageFilters. resultCollect routes the load state: while the wall has items it goes to
        // the footer, otherwise to listStateLayout. A failing first page therefore shows a
        // full-list error, while a later failing page shows the footer error.
        val concatAdapter = profileWallAdapter.withLoadMore(
            lifecycle = viewLifecycleOwner.lifecycle,
            preFetchOffset = 7,
            // The items come from the view model's list (with its ad slots), below.
            autoFillResult = false,
            needFooterEnd = false,
            needLoadingUI = false,
            resultCollect = { _, state ->
                if (state.reset) {
                    binding.rvResults.scrollToPosition(0)
                }
                if (profileWallAdapter.itemCount > 0) {
                    moreAdapter.setState(state.loadState)
                    binding.listStateLayout.showState(LoadState.NONE)
                } else {
                    moreAdapter.setState(LoadState.NONE)
                    binding.listStateLayout.showState(state.loadState)
                }
            }
        ) {
            viewModel().pageFilters(viewModel().typeId)
        }
        // Appended after the paging adapter so that the status view sits below the last card.
        concatAdapter.addAdapter(CustomViewAdapter(hostView = { moreAdapter }))
        binding.rvResults.adapter = concatAdapter

        // Replaces the adapter's items with each non-null list. Any error stops collection
        // silently through the empty catch. Emissions are skipped once the fragment's lifecycle is
        // DESTROYED.
        launchInViewLifecycle {
            viewModel().listFlow
                .onEach {
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return@onEach
                    }
                    val list = it.value
                    if (list != null) {
                        profileWallAdapter.setItems(list)
                    }
                }
                .catch { }
                .collect()
        }
        title = name
        launchInViewLifecycle {
            // Drives the page-level state layout, and once the personality is known it replaces
            // the argument name in the header and bar title.
            viewModel().planetCardFlow
                .onEach {
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return@onEach
                    }
                    binding.stateLayout.showState(it.state)
                    it.value?.personality?.let { personality ->
                        binding.tvType.text = getString(WordingR.string.plant_x, personality.title)
                        title = personality.title
                        tvBarTitle.text = binding.tvType.text
                    }
                }
                .catch { }
                .collect()
        }
        // Passed to setFilters together with the default index, for choosing the initially
        // selected filters.
        val fromPid = requireArguments().getString("pid")
        val fromCid = requireArguments().getString("cid")
        launchInViewLifecycle {
            viewModel().filtersFlow
                .onEach {
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return@onEach
                    }
                    // Treats the filter list as FilterItem values, and a null list becomes empty.
                    it.value?.let { filters ->
                        @Suppress("UNCHECKED_CAST")
                        binding.categoryFilters.setFilters(
                            (filters.filters as List<MultiFiltersView.FilterItem>?) ?: emptyList(),
                            fromPid,
                            fromCid,
                            filters.defaultIndex
                        )
                        // Each filter emission resets the switcher to the global translate
                        // setting.
                        tvTranslate.expanded.value = I18nUtils.isTranslateEnabled()
                        val text = (filters.filters?.firstOrNull() as? PersonalityViewModel.FilterImpl)
                            ?.filter
                            ?.i18n
                            ?.let { i18n -> I18nUtils.localizedText(i18n) }
                        tvTranslate.isVisible = !text.isNullOrEmpty()
                    }
                }
                .catch { }
                .collect()
        }
        // Read last, after all views and flows are set up; only onDestroy uses it.
        showRate = requireArguments().getBoolean(
            "tag"
        )
    }

    private var title: String? = null
}
