/*
 * Shows a screen where the user edits the languages they speak and the languages they are
 * learning, backed by a view model fetched at activity level. The composable content observes the
 * view model's selected languages and load state. Once languages arrive it draws a picker with a
 * cap for each role, and while loading it overlays a centered spinner. Adding a language opens a
 * picker sheet, and the chosen language is routed back by role into the view model. Removing a
 * language goes straight to the view model. Every add click and every removal logs an analytics
 * event tagged with the "setting" scene.
 */
package pdb.app.user.setting.languages

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import unnamed.track
import pdb.app.base.R
import unnamed.AppTopBar
import pdb.app.base.ui.BaseComposeFragment
import unnamed.TopBarNavBack as TopBarNavigationBackIcon
import unnamed.navigateBack
import pdb.app.fundation.LanguagePickerSheetV2
import unnamed.LanguagePicker
import pdb.app.user.appsetting.LanguagePickerViewModel
import unnamed.LanguageRole
import unnamed.LoadState as LoadingState
import pdb.app.network.bean.Language
import pdb.app.wording.R as WordingR

class UserLanguagesSettingFragment : BaseComposeFragment() {

    /**
     * Resolved lazily on first use, from composition or a callback, so the lookup runs only once
     * the fragment is in use and is then reused.
     */
    private val viewModel: LanguagePickerViewModel by lazy {
        createViewModel()
    }

    private fun UserLanguagesSettingFragment.createViewModel(): LanguagePickerViewModel {
        return getViewModel(LanguagePickerViewModel::class.java, activityModel = true)
    }

    override val content: @Composable () -> Unit
        get() = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    AppTopBar(
                        modifier = Modifier
                            .background(colorResource(R.color.content_bg))
                            .fillMaxWidth(),
                        title = {},
                        navigationIcon = {
                            TopBarNavigationBackIcon(
                                modifier = Modifier
                                    .clickable { navigateBack() }
                                    .align(Alignment.CenterStart)
                                    .requiredSizeIn(minWidth = 44.dp, minHeight = 44.dp)
                            )
                        },
                    )
                },
                bottomBar = {},
                containerColor = colorResource(id = R.color.window_bg),
            ) { innerPadding ->
                Box(contentAlignment = Alignment.TopStart) {
                    // Stays null until the LiveData emits, so before the first value arrives only
                    // the loading overlay can appear.
                    val selectedLanguages by viewModel.selectedLanguages.observeAsState()
                    selectedLanguages?.let {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = innerPadding.calculateTopPadding()),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // The per-role maximums let the picker cap each list. The callbacks
                            // are fragment method references, so adding and removing leave the
                            // composable and run through onAddLanguageClick and onLanguageRemoved.
                            LanguagePicker(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp, vertical = 24.dp),
                                speaking = it.speaking,
                                learning = it.learning,
                                maxSpeaking = it.maxSpeakingLanguages,
                                maxLearning = it.maxLearningLanguages,
                                onRequestAddLanguage = ::onAddLanguageClick,
                                onDeleteLanguage = ::onLanguageRemoved,
                            )
                        }
                    }
                    // Declared after the column inside the same Box, so the spinner draws above
                    // the picker. It animates in whenever the load state becomes LOADING and out
                    // when it changes to anything else.
                    AnimatedVisibility(
                        visible = viewModel.loadState.observeAsState().value == LoadingState.LOADING,
                        modifier = Modifier.align(Alignment.Center),
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }

    /**
     * Logs the add-click event and picks the sheet title for the role before opening the sheet.
     * For example, Speaking logs "addSpeakingClick" and uses languages_title_speaking.
     */
    private fun onAddLanguageClick(type: LanguageRole) {
        val fragmentManager = parentFragmentManager
        val title = when (type) {
            LanguageRole.Speaking -> {
                track("addSpeakingClick") { putString("scene", "setting") }
                getString(WordingR.string.languages_title_speaking)
            }
            LanguageRole.Learning -> {
                track("addLearningClick") { putString("scene", "setting") }
                getString(WordingR.string.languages_title_learning)
            }
        }
        // The selection lambda captures the role, so the sheet only returns a Language, and
        // onLanguageSelected still knows which list to add it to.
        LanguagePickerSheetV2.show(
            fragmentManager = fragmentManager,
            null,
            title = title,
            onLanguageSelected = {
                onLanguageSelected(it, type)
            },
        )
    }

    /**
     * Dispatches the sheet's choice to the view model's add call for the role. Unlike the add
     * click and removal, this step logs no analytics event.
     */
    private fun onLanguageSelected(
        language: Language,
        type: LanguageRole
    ) {
        when (type) {
            LanguageRole.Speaking -> viewModel.addSpeaking(language)
            LanguageRole.Learning -> viewModel.addLearning(language)
        }
    }

    /**
     * Invoked by the picker's delete action. The removal event is logged before the view model
     * call, for example "learningRemove" followed by removeLearning for a learning language.
     */
    private fun onLanguageRemoved(type: LanguageRole, language: Language) {
        when (type) {
            LanguageRole.Speaking -> {
                track("speakingRemove") { putString("scene", "setting") }
                viewModel.removeSpeaking(language)
            }
            LanguageRole.Learning -> {
                track("learningRemove") { putString("scene", "setting") }
                viewModel.removeLearning(language)
            }
        }
    }

}
