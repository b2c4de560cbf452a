/*
 * Shows a bottom sheet of IRL preferences whose content is a Compose navigation graph with a root
 * screen and three sub-screens for personality, geo and relationship filters. Every screen reads
 * one state object collected from the view model's uiStateFlow, and each user choice goes back
 * through small private helpers into view model calls. The required "tabId" argument is read in
 * onViewCreated, stored in tabState and passed to switchTab. tabState then decides both whether
 * the root hides four of the filters and whether the sheet opens half expanded. A separate
 * coroutine shows or dismisses a loading indicator from the state's updateState.
 */
package pdb.app.user.irl.preference

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.fundation.LanguagePickerSheetV2
import pdb.app.network.bean.Language
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.user.setting.ConnectBySwitcherSheet
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.AnalyticsTracker
import unnamed.withAlpha
import unnamed.colorOf
import unnamed.WindowStyler
import unnamed.BottomSheetDecor
import unnamed.PreferenceRoot
import unnamed.PersonalityScreen
import unnamed.GeoScreen
import unnamed.RelationScreen
import unnamed.obtainViewModel
import unnamed.launchInScope

class IRLPreferenceSheet : BaseBottomSheetDialogFragment() {

    private fun createViewModel(): IRLPreferenceViewModel {
        return obtainViewModel(IRLPreferenceViewModel::class.java, true)
    }

    /**
     * Created lazily on first read, which onViewCreated forces before the Compose content first
     * collects uiStateFlow.
     */
    private val viewModel: IRLPreferenceViewModel by lazy { createViewModel() }
    /**
     * Compose state, so the assignment in onViewCreated recomposes the root screen. It stays null
     * when the arguments hold no "tabId", and the value "soul" hides the gender, personality, geo
     * and relation filters.
     */
    private val tabState = mutableStateOf<String?>(null)

    /**
     * Overridden with an empty body, so this sheet ignores the padding value it is given.
     */
    override fun applyBottomPadding(padding: Int) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.run {
                navigationBarColor = colorOf(R.color.window_bg)
                // The window background is fully transparent, so the only visible sheet background
                // is the bg_window_sheet drawable set on the ComposeView.
                WindowStyler(
                    context = requireContext(),
                    window = this,
                    backgroundDrawable = ColorDrawable(Color.BLACK.withAlpha(0f)),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).also { view ->
        view.setBackgroundResource(R.drawable.bg_window_sheet)
        view.setContent {
            val navHostController = rememberNavController()
            BottomSheetDecor(
                color = colorResource(id = R.color.window_bg)
            ) {
                // Read on every recomposition, so all destinations below share the same latest
                // snapshot of the state.
                val uiState = viewModel.uiStateFlow.collectAsState().value
                NavHost(
                    navController = navHostController,
                    startDestination = "root",
                ) {
                    composable("root") {
                        // When tabState is "soul", the four filter arguments are passed as null
                        // while connect-by and language data are still passed. For example, with
                        // tabId "soul" the gender argument is null; with tabId null it is
                        // uiState.genderFilter.
                        PreferenceRoot(
                            gender = if (tabState.value != "soul") uiState.genderFilter else null,
                            personality = if (tabState.value != "soul") uiState.personalityFilter else null,
                            geo = if (tabState.value != "soul") uiState.geoFilter else null,
                            relation = if (tabState.value != "soul") uiState.relationshipFilter else null,
                            connectBy = uiState.connectByFilter,
                            languages = uiState.languagesFilter,
                            selectedLanguages = uiState.languagesSelected,
                            loadState = uiState.initState,
                            onRequestToPersonality = { navigatePersonality(navHostController) },
                            onRequestToGeo = { navigateRegion(navHostController) },
                            onRequestToRelation = { navigateRelation(navHostController) },
                            onRequestSetGender = { filter, option -> updateFilter(filter, option) },
                            onRequestConnectBy = { showConnectSwitcher() },
                            onRequestLoad = { reloadTabs() },
                            onRequestAddLanguage = { showLanguagePicker() },
                            onRequestDeleteLanguage = { updateLanguage(it) },
                        )
                    }
                    // Route strings here must match those passed to navigate in
                    // navigatePersonality, navigateRegion and navigateRelation.
                    composable(
                        "personality",
                        enterTransition = {
                            slideInHorizontally()
                        },
                        exitTransition = {
                            slideOutHorizontally()
                        },
                    ) {
                        // The destination draws nothing while the filter is null. A selection
                        // sends the captured filter and the chosen option to updateFilter.
                        uiState.personalityFilter?.let { filter ->
                            PersonalityScreen(
                                filter = filter,
                                onNavBackClick = { navHostController.popBackStack() },
                                onSelected = { option ->
                                    AnalyticsTracker.track("connectPreferencePersonalitySelect")
                                    updateFilter(filter, option)
                                }
                            )
                        }
                    }
                    composable(
                        "geo",
                        enterTransition = {
                            slideInHorizontally()
                        },
                        exitTransition = {
                            slideOutHorizontally()
                        },
                    ) {
                        uiState.geoFilter?.let { filter ->
                            GeoScreen(
                                filter = filter,
                                onNavBackClick = { navHostController.popBackStack() },
                                onSelected = { option ->
                                    AnalyticsTracker.track("connectPreferenceRegionSelect")
                                    updateFilter(filter, option)
                                }
                            )
                        }
                    }
                    composable(
                        "relation",
                        enterTransition = {
                            slideInHorizontally()
                        },
                        exitTransition = {
                            slideOutHorizontally()
                        },
                    ) {
                        // Unlike the personality and geo screens, a selection here records no
                        // analytics event before updating the filter.
                        uiState.relationshipFilter?.let { filter ->
                            RelationScreen(
                                filter = filter,
                                onNavBackClick = { navHostController.popBackStack() },
                                onSelected = { option -> updateFilter(filter, option) }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With skipCollapsed set, dragging the sheet down hides it rather than stopping at the
        // collapsed height.
        behavior?.skipCollapsed = true
        val model = viewModel

        // requireArguments throws if the fragment has no arguments bundle. A missing "tabId" gives
        // null, which is still passed to switchTab below.
        val tag = requireArguments().getString("tabId")
        tag?.run {
            tabState.value = this
        }
        model.switchTab(tag)
        // Any tab other than "soul", including a null tab, opens the sheet half expanded.
        if (tabState.value != "soul") {
            behavior?.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        // Only updateState is watched here. LOADING shows the indicator, and every other value
        // dismisses it, so each state emission calls one of the two.
        launchInScope {
            model.uiStateFlow.map { it.updateState }
                .collectLatest {
                    if (it == LoadState.LOADING) {
                        showLoading()
                    } else {
                        dismissLoading()
                    }
                }
        }
    }

    private fun navigatePersonality(nav: NavHostController) {
        AnalyticsTracker.track("connectPreferencePersonalityClick")
        nav.navigate("personality")
    }

    private fun navigateRegion(nav: NavHostController) {
        AnalyticsTracker.track("connectPreferenceRegionClick")
        nav.navigate("geo")
    }

    private fun navigateRelation(nav: NavHostController) {
        nav.navigate("relation")
    }

    private fun showConnectSwitcher() {
        // Shown through the parent fragment manager, so it is a separate sheet beside this one
        // rather than a child of it.
        val sheet = ConnectBySwitcherSheet(
            "connectPreferenceIrl",
        )
        sheet.show(parentFragmentManager, "ConnectBySwitcherSheet")
    }

    /**
     * Re-reads the same argument used in onViewCreated, so a reload requests the same tab as the
     * first load.
     */
    private fun reloadTabs() {
        viewModel.switchTab(requireArguments().getString("tabId"))
    }

    private fun showLanguagePicker() {
        // No language is preselected, and each pick is forwarded to the view model through
        // updateLanguageFromPicker.
        LanguagePickerSheetV2.show(
            fragmentManager = parentFragmentManager,
            selected = null,
            title = getString(WordingR.string.irl_pref_section_languages),
            onLanguageSelected = ::updateLanguageFromPicker,
        )
    }

    private fun updateLanguageFromPicker(language: Language) {
        viewModel.addLanguage(language)
    }

    private fun updateLanguage(language: Language) {
        viewModel.removeLanguage(language)
    }

    private fun updateFilter(filter: IRLFilter, option: Option) {
        // Passes the current tab along with the filter and option, so the view model receives the
        // same tab value that controls which filters the root screen shows.
        viewModel.onFilterSelected(filter, option, tabState.value)
    }
}
